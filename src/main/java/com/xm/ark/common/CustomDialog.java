/*
 * A dialog with no title bar and the given layout as its content. The title feature must be
 * requested before setContentView, or Android throws.
 */
package com.xm.ark.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 以布局 id 建立内容的无标题弹窗
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
