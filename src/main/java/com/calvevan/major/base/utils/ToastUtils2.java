/*
 * Shows a short toast with the text; a null context shows nothing.
 */
package com.calvevan.major.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
