/*
 * A hook with one run method that takes no arguments and returns nothing.
 */
package com.xm.ark.adcore.logout;

/**
 * 注销提示页打开之前由宿主执行的任务（宿主在SceneAdParams中给出实现类）
 */
public interface IBeforeLogoutHint {
    void run();
}
