/*
 * Shows a non-cancelable second-chance privacy consent dialog with agree, disagree and close
 * buttons, plus a text block holding tappable user-agreement and privacy-policy links. A config
 * variant chooses both the layout and which text view is filled, and both checks must stay in
 * step. Callers construct it with a scene and then call showAgreement with the agree and disagree
 * callbacks. The scene tags every tracking report. It also decides whether disagreeing only closes
 * the dialog or finishes every activity.
 */
package com.xm.ark.privacyAgreement;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import unnamed.ConfigHolder;

/**
 * 二次弹窗
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {
    /**
     * Passed unchanged to every PrivacyTracker report, and compared with 2 to pick the disagree
     * button's label and behaviour.
     */
    private int scene;
    /**
     * Set only by showAgreement and null until then; the click handlers check for null at tap
     * time, so a tap before showAgreement simply skips the callback.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int scene) {
        super(context);
        this.scene = scene;
    }

    @Override
    protected int getLayoutResource() {
        // Variant 0 selects the default layout and any other value selects the alternate one; init
        // repeats this test to fill tv_desc or tv_detail, so changing one branch without the other
        // would look up a view from the wrong layout.
        if (ConfigHolder.getInstance().getVariant() == 0) {
            int layout = R.layout.dialog_privacy_agreement_again_layout;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return layout;
        } else {
            int layout = R.layout.dialog_privacy_agreement_v_change_green_layout;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return layout;
        }
    }

    @Override
    protected void init() {
        // Blocks the back key and outside taps from closing the dialog, so it ends only through
        // one of the three buttons.
        setCancelable(false);
        if (ConfigHolder.getInstance().getVariant() == 0) {
            setupDescText();
        } else {
            setupDetailText();
        }

        // Looked up once and reused for both the label and the click listener.
        TextView disagreeView = findViewById(R.id.disagree);
        //关闭按钮以场景来区分展示
        if (scene == 2
                && !TextUtils.isEmpty(AdSdkManager.getSceneParams().getPrivacyCategory())) {
            // The label follows the same scene-and-category test as the disagree handler, so the
            // text matches what a tap will do.
            disagreeView.setText(StringDecoder.decode(""));
        } else {
            disagreeView.setText(StringDecoder.decode(""));
        }

        //点击支持按钮
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Action codes are 1 for agree, 2 for disagree and 3 for the close icon, each
                // reported together with the scene.
                PrivacyTracker.reportEvent(scene, 1);
                // The dialog is closed before the agree callback runs, so the callback acts with
                // the dialog already gone.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                for (int i = 0; i < 10; i++) {}
            }
        });

        //点击不支持按钮
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The disagree callback runs before the dialog closes or the activities finish, so
                // it still runs while the activities are alive.
                PrivacyTracker.reportEvent(scene, 2);
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }

                //关闭按钮以场景来区分展示
                if (scene == 2
                        && !TextUtils.isEmpty(AdSdkManager.getSceneParams().getPrivacyCategory())) {
                    // Only scene 2 with a non-empty privacy category just closes the dialog; for
                    // example, scene 1, or scene 2 with an empty category, goes to the else
                    // branch.
                    PrivacyAgreementAgainDialog.this.dismiss();
                } else {
                    // Finishes every open activity of the app through the utilcode ActivityUtils
                    // helper, which ends the visible app instead of continuing without consent.
                    ActivityUtils.finishAllActivities();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                for (int i = 0; i < 10; i++) {}
            }
        });

        //点击X按钮
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The close icon reports code 3 and dismisses without running either callback, so
                // the caller gets neither an agree nor a disagree signal.
                PrivacyTracker.reportEvent(scene, 3);
                PrivacyAgreementAgainDialog.this.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
    }

    /**
     * Builds the default layout's text in order: plain lead text, a clickable agreement link, a
     * separator, a clickable policy link and trailing text. The plain part uses a SpanUtils
     * without a view, and the link parts pass the TextView so SpanUtils can enable link taps on
     * it.
     */
    private void setupDescText() {
        //用户协议与隐私政策相关文字和点击事件
        TextView tvTitle = findViewById(R.id.tv_desc);
        SpannableStringBuilder spannable = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        spannable.append(SpanUtils.with(tvTitle)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Link codes are 1 for the agreement link and 2 for the policy link,
                        // reported with the scene before the page is launched.
                        PrivacyTracker.reportClickEvent(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The base call applies the default link styling first, and the colour set
                        // next then replaces only the colour.
                        super.updateDrawState(ds);
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, which would fail while the text is drawn.
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                }).create());

        // Separator between the two links; it is appended without a span, so it is not clickable.
        spannable.append(StringDecoder.decode(""));

        spannable.append(SpanUtils.with(tvTitle)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivacyTracker.reportClickEvent(scene, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }).create());

        spannable.append(StringDecoder.decode(""));
        // All five pieces are set at once, so the view never shows a partly built text.
        tvTitle.setText(spannable);
    }

    /**
     * Same five-part structure as setupDescText, but it fills tv_detail, which init uses for any
     * non-zero variant; keep the two in step when changing the link order or codes.
     */
    private void setupDetailText() {
        //用户协议与隐私政策相关文字和点击事件
        TextView tvTitle = findViewById(R.id.tv_detail);
        SpannableStringBuilder spannable = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        spannable.append(SpanUtils.with(tvTitle)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivacyTracker.reportClickEvent(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }).create());

        spannable.append(StringDecoder.decode(""));

        spannable.append(SpanUtils.with(tvTitle)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivacyTracker.reportClickEvent(scene, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }).create());

        spannable.append(StringDecoder.decode(""));
        tvTitle.setText(spannable);
    }

    /**
     * 显示弹窗
     */
    public void showAgreement(Runnable agreeCallback, Runnable disagreeCallback) {
        // The callbacks are stored before show so they are already in place for any button tap.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();

        // The show event is reported after show returns, with the same scene used by the click
        // reports.
        PrivacyTracker.reportShow(scene);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
