package com.xm.ark.deviceActivate.operation;

/**
 * 激活结果要求的操作（关停页、注销提示页）的回调
 */
public interface OperationCallback {

    /** active 为 true 表示已拉起操作页，启动流程应停下 */
    void setActive(boolean active);

    /** 操作页关闭，启动流程继续 */
    void release();

    /** 没有可展示操作页的页面，放弃本次操作 */
    default void onCancel() {
    }
}
