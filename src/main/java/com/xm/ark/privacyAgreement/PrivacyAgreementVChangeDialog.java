/*
 * Shows a privacy-agreement-change dialog with a title, optional HTML detail text and a
 * description line. The description is built from a plain text part followed by a coloured
 * clickable part that reports a click and opens the policy page through ISupportService. Each call
 * to show reports a show event of privacy type 3 through PrivacyTracker, and the close icon
 * dismisses the dialog.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    /**
     * Rendered as HTML into tv_detail in init; when it is null or empty, tv_detail keeps its
     * layout text.
     */
    private String detailHtml;


    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        // Back presses and outside touches can't cancel the dialog, so the close icon is the way
        // to leave it.
        setCancelable(false);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvTitleText = findViewById(R.id.tv_title);
        tvTitleText.setText(StringDecoder.lookup(""));

        if (!TextUtils.isEmpty(detailHtml)) {
            ((TextView) findViewById(R.id.tv_detail)).setText(Html.fromHtml(detailHtml));
        }
        // The leading plain part is built without a view; only the clickable part is built against
        // tvDesc.
        SpannableStringBuilder spannableText = SpanUtils.with(null)
                .append(StringDecoder.lookup(""))
                .create();
        spannableText.append(
                SpanUtils.with(tvDesc)
                        .append(StringDecoder.lookup(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Reports button index 2 with privacy type 3, the same type passed
                                // to reportShow, before the policy page opens.
                                PrivacyTracker.reportClickEvent(3, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The colour is set after super.updateDrawState, which applies the
                                // default link colour and underline, so this colour replaces the
                                // default one and the underline stays.
                                ds.setColor(Color.parseColor(StringDecoder.lookup("")));
                            }
                        })
                        .create()
        );
        tvDesc.setText(spannableText);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show() {
        super.show();
        // The show event is sent after super.show(), once for each time the dialog is shown.
        PrivacyTracker.reportShow(3);
    }

    public PrivacyAgreementVChangeDialog(Context context) {
        super(context);
    }

}
