/*
 * Shows a consent dialog that the user cannot cancel and that only closes through its buttons. The
 * layout style from ConfigHolder picks both the inflated layout and which fill method sets the
 * title and the agreement body. The body is a styled text with two clickable links that report a
 * click event and open pages through ISupportService. Agree reports, submits JSON, closes the
 * dialog and runs the agree callback at once or after one second, depending on the channel.
 * Disagree opens PrivacyAgreementAgainDialog, where the user can still accept by the same path or
 * finally decline.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.List;

import unnamed.ConfigHolder;
import unnamed.JsonNetController;

/**
 * 用户隐私协议同意提示框
 *
 */
public class PrivacyAgreementDialog extends AnimationDialog {

    /**
     * Set by showWithCallbacks and run only through handlePrivacyCheck; it may be null, so each
     * run is guarded.
     */
    private Runnable agreeCallback;
    /**
     * Run only when the user declines in the second dialog, before this dialog is dismissed; may
     * be null.
     */
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Posts the agree callback to the UI thread 1000 ms later; the null check reads the field at
     * that later moment, not when the post is made.
     */
    private void runAgreeCallbackDelayed() {
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 1000);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Builds the body in a fixed order: an app-name line, an optional company line, an optional
     * stored summary, then two link segments with text around them. The textColor string is parsed
     * by Color.parseColor each time a link is drawn, so it must be a colour format that method
     * accepts, or drawing throws IllegalArgumentException.
     */
    private CharSequence buildAgreementText(TextView textView, String textColor) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());

        // The default is null, so a missing key gives an empty-check hit below and the summary is
        // left out.
        String privacySummary = MmkvProvider.getMmkv(StringDecoder.lookup("")).decodeString(StringDecoder.lookup(""), null);

        // This segment has no click span, so no TextView is passed to SpanUtils; the link segments
        // below get the real TextView.
        SpannableStringBuilder ssb = SpanUtils.with(null)
                .append(StringDecoder.lookup("") + appName + StringDecoder.lookup(""))
                .create();

        // Only added when the scene params carry a non-empty company name; the format receives the
        // app name first, then the company name.
        if (!TextUtils.isEmpty(AdSdkManager.getSceneParams().getCompanyName())) {
            String permissionLine = String.format(StringDecoder.lookup(""), appName, AdSdkManager.getSceneParams().getCompanyName());
            ssb.append(permissionLine);
        }

        if (!TextUtils.isEmpty(privacySummary)) {
            // The newline keeps the following text off the summary's last line.
            ssb.append(privacySummary).append("\n");
        }

        ssb.append(StringDecoder.lookup(""));

        SpannableStringBuilder userProtocolSsb = SpanUtils.with(textView)
                .append(StringDecoder.lookup(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Second argument 1 marks the first link; the second link reports 2, so
                        // both share one event with a distinct index.
                        PrivacyTracker.reportClickEvent(1, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link look before the colour is replaced with
                        // textColor.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(textColor));
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .create();

        ssb.append(userProtocolSsb)
                .append(StringDecoder.lookup(""))
                .append(SpanUtils.with(textView)
                        .append(StringDecoder.lookup(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View view) {
                                PrivacyTracker.reportClickEvent(1, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(textColor));
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        })
                        .create())
                .append(StringDecoder.lookup(""));
        ssb.append(StringDecoder.lookup(""));

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ssb;
    }

    /**
     * Chooses when the agree callback runs: a special channel runs it after one second, and so
     * does a channel in the configured delay list. Any other channel runs it at once on the
     * calling thread. The first match returns, so the callback runs at most once per call.
     */
    private void handlePrivacyCheck() {
        if (ChannelUtils.isSpecialChannel()) {
            runAgreeCallbackDelayed();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // A null list counts as empty; entries must be non-null because each one is dereferenced
        // in the equals call.
        List<String> delayedChannels = AdSdkManager.getSceneParams().getPrivacyDelayCallbackChannels();
        String currentChannel = AdSdkManager.getChannel();

        if (delayedChannels != null) {
            for (String channel : delayedChannels) {
                // The comparison is called on the list entry, so a null current channel simply
                // matches nothing.
                if (channel.equals(currentChannel)) {
                    runAgreeCallbackDelayed();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
            }
        }

        if (agreeCallback != null) {
            agreeCallback.run();
        }
        int retry = 0;
        for ( ; retry < 10; retry++) {
        }
    }

    /**
     * Used for layout style 0: sets the title, the clickable agreement body and the tv_desc text.
     * Each id must exist in the inflated layout or setText throws NullPointerException.
     */
    private void fillDefaultContent() {
        TextView detailText = findViewById(R.id.tv_desc);
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(StringDecoder.lookup(""));
        TextView agreementDetailText = findViewById(R.id.tv_detail);
        // The body TextView is passed in as well as receiving the result, so the link spans are
        // built against the same view that shows them.
        agreementDetailText.setText(buildAgreementText(agreementDetailText, StringDecoder.lookup("")));
        detailText.setText(StringDecoder.lookup(""));
    }

    /**
     * Used for any non-zero layout style; it fills only the title and the body and does not touch
     * tv_desc.
     */
    private void fillAlternateContent() {
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(StringDecoder.lookup(""));
        TextView agreementDetailText = findViewById(R.id.tv_detail);
        agreementDetailText.setText(buildAgreementText(agreementDetailText, StringDecoder.lookup("")));
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 selects the default layout and every other value selects the green one; init
        // repeats this test so the fill method matches the inflated views.
        if (ConfigHolder.getConfig().getLayoutStyle() == 0) {
            int layoutResId = R.layout.dialog_privacy_agreement_layout;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return layoutResId;
        } else {
            int layoutResId = R.layout.dialog_privacy_agreement_green_layout;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return layoutResId;
        }
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // Back press and outside touches cannot close the dialog, so it closes only through the
        // agree path or the final decline path.
        setCancelable(false);

        if (ConfigHolder.getConfig().getLayoutStyle() == 0) {
            fillDefaultContent();
        } else {
            fillAlternateContent();
        }

        // Order matters: the dialog is closed without animation before handlePrivacyCheck, so the
        // callback never runs while this dialog is still showing.
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyTracker.reportEvent(1, 1);
                JsonNetController.getInstance().submitJson(StringDecoder.lookup(""), StringDecoder.lookup(""), ConfigHolder.getConfig().getUserId());
                dismissNoAnimation();
                handlePrivacyCheck();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        // This dialog stays open while the second dialog asks again; mode 2 is passed to it as is.
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyTracker.reportEvent(1, 2);
                JsonNetController.getInstance().submitJson(StringDecoder.lookup(""), StringDecoder.lookup(""), ConfigHolder.getConfig().getUserId());
                // The first runnable is the accept path of the second dialog and mirrors the agree
                // button; the second runnable is the final decline.
                new PrivacyAgreementAgainDialog(v.getContext(), 2).showAgreement(new Runnable() {
                    @Override
                    public void run() {
                        JsonNetController.getInstance().submitJson(StringDecoder.lookup(""), StringDecoder.lookup(""), ConfigHolder.getConfig().getUserId());
                        dismissNoAnimation();
                        handlePrivacyCheck();

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        JsonNetController.getInstance().submitJson(StringDecoder.lookup(""), StringDecoder.lookup(""), ConfigHolder.getConfig().getUserId());
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        // Unlike the accept paths, this close uses the animated dismiss and
                        // happens after the disagree callback has run.
                        dismiss();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }

    /**
     * Both callbacks are stored before show, so a button tap can never see stale or unset fields.
     * The show event is reported only after the dialog is shown.
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.agreeCallback = onAgree;
        this.disagreeCallback = onDisagree;
        show();
        PrivacyTracker.reportShow(1);
        // Unlike the button submissions, the second argument here is null.
        JsonNetController.getInstance().submitJson(StringDecoder.lookup(""), null, ConfigHolder.getConfig().getUserId());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
