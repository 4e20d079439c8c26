package com.xm.ark.base.beans.sign;

/**
 * 签到弹窗数据
 */
public class SignInDialogBean {
}
