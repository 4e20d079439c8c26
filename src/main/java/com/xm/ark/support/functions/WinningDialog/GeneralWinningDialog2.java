package com.xm.ark.support.functions.WinningDialog;

/**
 * 第二种样式的通用奖励弹窗（type 2）：与 GeneralWinningDialog 同一套展示与广告逻辑
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
