package com.xm.ark.base.beans.qzxsign;

/**
 * 签到弹窗数据
 */
public class QzxSignInDialogBean {
}
