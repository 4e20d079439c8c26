/*
 * Builds a bottom-anchored, rounded prompt in code. It shows a title made from the app name, a
 * right-aligned link text, and two stacked buttons below them. The three public listeners are read
 * only in onCreate, so they must be set before the dialog is first shown. Clicks do not dismiss
 * the dialog by themselves, and since it cannot be cancelled, the listeners must close it.
 */
package com.zx.net.crypto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.utils.device.AppUtils;

public class PromptDialog extends Dialog {

    /**
     * A listener left null leaves its view with no click handler.
     */
    public android.view.View.OnClickListener cancelListener;
    public android.view.View.OnClickListener confirmListener;
    public android.view.View.OnClickListener linkListener;

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, or
        // the call throws.
        requestWindowFeature(1);
        Context context = getContext();
        // Gravity 80 is Gravity.BOTTOM, which places the dialog window at the bottom of the
        // screen.
        getWindow().setGravity(80);
        LinearLayout linearlayout = new LinearLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the card fills the width and fits its
        // content in height.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        linearlayout.setLayoutParams(layoutparams);
        // Orientation 1 is vertical, so the children stack top to bottom.
        linearlayout.setOrientation(1);
        linearlayout.setPadding(0, PxUtils.dip2px(30F), 0, 0);
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setColor(Color.parseColor(StringDecoder.lookup("")));
        gradientdrawable.setCornerRadius(PxUtils.dip2px(8F));
        linearlayout.setBackground(gradientdrawable);
        LinearLayout linearlayout1 = new LinearLayout(context);
        // The inner column wraps its width, so its children line up within the width of the widest
        // of them.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -1);
        layoutparams1.setMargins(PxUtils.dip2px(16F), 0, PxUtils.dip2px(16F), 0);
        linearlayout1.setLayoutParams(layoutparams1);
        linearlayout1.setOrientation(1);
        TextView textview = new TextView(context);
        android.view.ViewGroup.LayoutParams layoutparams2 = new android.view.ViewGroup.LayoutParams(-2, -2);
        textview.setLayoutParams(layoutparams2);
        // Gravity 1 is CENTER_HORIZONTAL, which centres the title lines inside the text view.
        textview.setGravity(1);
        textview.setTextColor(Color.parseColor(StringDecoder.lookup("")));
        // Unit 2 is scaled pixels, so the text follows the user's font-size setting.
        textview.setTextSize(2, 18F);
        // The title is the looked-up prefix, then the app name, then the looked-up suffix.
        textview.setText((new StringBuilder()).append(StringDecoder.lookup("")).append(AppUtils.getAppName(context, context.getApplicationInfo())).append(StringDecoder.lookup("")).toString());
        TextView textview1 = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        // RIGHT pushes the link to the right edge of the inner column, not of the whole card.
        layoutparams3.gravity = android.view.Gravity.RIGHT;
        textview1.setLayoutParams(layoutparams3);
        int i = PxUtils.dip2px(12F);
        textview1.setPadding(i, i, i, i);
        textview1.setTextColor(Color.parseColor(StringDecoder.lookup("")));
        textview1.setTextSize(2, 18F);
        textview1.setText(StringDecoder.lookup(""));
        linearlayout1.addView(textview);
        linearlayout1.addView(textview1);
        linearlayout.addView(linearlayout1);
        TextView textview2 = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        textview2.setLayoutParams(layoutparams4);
        // The gravity is set after setLayoutParams. It still applies because the same params
        // object is changed before any layout pass.
        layoutparams4.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        textview2.setTextColor(Color.parseColor(StringDecoder.lookup("")));
        textview2.setTextSize(2, 18F);
        int j = PxUtils.dip2px(10F);
        textview2.setPadding(j, j, j, j);
        textview2.setText(StringDecoder.lookup(""));
        TextView textview3 = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        textview3.setLayoutParams(layoutparams5);
        layoutparams5.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        int k = PxUtils.dip2px(12F);
        // The vertical margins space the lower button away from the one above it.
        layoutparams5.setMargins(0, k, 0, k);
        textview3.setTextColor(Color.parseColor(StringDecoder.lookup("")));
        textview3.setTextSize(2, 18F);
        int l = PxUtils.dip2px(10F);
        textview3.setPadding(l, l, l, l);
        textview3.setText(StringDecoder.lookup(""));
        // The confirm button is added first, so it sits above the cancel button.
        linearlayout.addView(textview2);
        linearlayout.addView(textview3);
        setContentView(linearlayout);
        textview3.setOnClickListener(cancelListener);
        textview2.setOnClickListener(confirmListener);
        textview1.setOnClickListener(linkListener);
        // Neither the back key nor a tap outside closes the dialog.
        setCancelable(false);
    }

}
