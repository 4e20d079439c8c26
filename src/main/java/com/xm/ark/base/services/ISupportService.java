/*
 * Declares the support module service, which shows reward and sign-in dialogs and other dialogs.
 * It also launches agreement, policy and withdraw pages and the sign Fuli activity, and records
 * when a reward dialog last auto-showed. Several dialog calls come in pairs: one takes a bean and
 * the other takes a String named beanJson, each with a SceneAdPath. The nested EmptyService
 * implements every method without effect. Its only query, needShowPlayEndDialog, answers false, so
 * callers take the branch that shows no play-end dialog.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

@Keep
public interface ISupportService extends IModuleService {
    void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath);

    /**
     * Keyed by a caller-chosen dialog key; only this recording call is declared here, with no
     * matching read.
     */
    void recordLastAutoShowRewardDialogTime(String dialogKey);

    /**
     * Same dialog call taking beanJson text instead of a bean; sceneAdPath is again required
     * non-null.
     */
    void showGeneralWinningDialog(String beanJson, @NonNull SceneAdPath sceneAdPath);

    void showZjtxNewUserDialog(String data);

    /**
     * type and positionName select what the general dialog shows; the fallback reads neither.
     */
    void LaunchGeneralDialog(Context context, int type, String positionName, SceneAdPath sceneAdPath);

    /**
     * The only declared method that returns a decision; every other method here is
     * fire-and-forget.
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void launchWithdrawActivity(Context context);

    void openAddCoinDialog(Context context, JSONObject params);

    /**
     * count and time are plain values passed with the path; no result comes back to the caller.
     */
    void openJddDialog(Context context, int count, long time, SceneAdPath sceneAdPath);

    void openSignFuliActivity(Context context, Intent intent);

    void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath);

    void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath sceneAdPath);

    void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath sceneAdPath);

    void showSignInDialog(String beanJson, SceneAdPath sceneAdPath);

    /**
     * Every override ignores its arguments and starts no UI, so no dialog, page or activity
     * appears.
     */
    @Keep
    final class EmptyService extends BaseModuleService implements ISupportService {

        public static final String ERROR_MSG = StringDecoder.lookup("");

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String dialogKey) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void showGeneralWinningDialog(String beanJson, @NonNull SceneAdPath sceneAdPath) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void showZjtxNewUserDialog(String data) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void LaunchGeneralDialog(Context context, int type, String positionName, SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        @Override
        public void launchAgreementPage(Context context) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void launchPolicyPage(Context context) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject params) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void openJddDialog(Context context, int count, long time, SceneAdPath sceneAdPath) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath sceneAdPath) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void showSignInDialog(String beanJson, SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath) {
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void launchWithdrawActivity(Context context) {
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath sceneAdPath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
