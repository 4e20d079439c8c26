/*
 * Shows a privacy-agreement prompt that the user must answer through its own buttons, since it
 * cannot be cancelled. Disagree closes it and runs the disagree callback. Agree opens
 * PrivacyAgreementAgainDialog and leaves this one open. Only the agree action of that second
 * dialog closes this one and runs the agree callback; its disagree action runs the disagree
 * callback. Callbacks are stored by showWithCallbacks before show(). The dialog's showing and each
 * click are reported to PrivacyTracker with the same first argument.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {
    /**
     * Both callbacks may be null; every use checks them first.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds a dialog on the given activity and shows it with the two callbacks.
     */
    public static void showDialog(
            Activity activity,
            Runnable argeeCallback, Runnable disAgreeCallBack
    ) {
        new BackPrivacyAgreementAuthorizeDialog(activity).showWithCallbacks(argeeCallback, disAgreeCallBack);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected int getLayoutResource() {
        int layoutResource = R.layout.dialog_back_privacy_agreement_authorize_layout;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutResource;
    }

    @Override
    protected void init() {
        // Back presses and outside touches cannot close the dialog, so only the two buttons below
        // end it.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reported with the same first argument as reportShow; the second argument tells
                // agree (1) from disagree (2).
                PrivacyTracker.reportEvent(5, 1);
                new PrivacyAgreementAgainDialog(v.getContext(), 6).showAgreement(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Closes this dialog without animation only when the user agrees
                                // again in the second dialog, then runs the stored agree callback.
                                dismissNoAnimation();
                                if (agreeCallback != null) {
                                    agreeCallback.run();
                                }
                                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                            	// Declining in the second dialog runs the disagree callback but
                            	// does not dismiss this dialog.
                            	if (disagreeCallback != null) {
                                    disagreeCallback.run();
                                }
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        }
                );
                // The click is also passed to SensorsDataAutoTrackHelper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PrivacyTracker.reportEvent(5, 2);
                        // The dialog is dismissed before the callback runs, so the callback works
                        // after the dialog has closed.
                        dismissNoAnimation();
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    	if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    		System.out.println("i am a java");
                    	}
                    }
                }
        );
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // The callbacks are stored before show() so they are already set by the time any button
        // can be pressed.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        // The showing is reported right after show().
        PrivacyTracker.reportShow(5);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
