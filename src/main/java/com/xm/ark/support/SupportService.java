/*
 * Implements the support-module service mostly by turning calls into activity launches. Each
 * launch builds an explicit Intent, adds a config id or bean and the SceneAdPath as extras, and
 * sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an
 * Activity, such as the application. LaunchGeneralDialog and the helper startActivityCommon go
 * through AppUtils.startActivitySafely. The show methods for the general winning dialogs start
 * from AdSdkManager's application directly. Agreement, policy and add-coin requests are handed to
 * FunctionEntrance and AddCoinDialog.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.views.others.AddCoinDialog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    @Override
    public void LaunchGeneralDialog(Context context, int type, String configId, SceneAdPath objectPath) {
        Intent intent = new Intent();
        // Only type 2 selects GeneralWinningDialog2; any other value, for example 0 or 1, opens
        // GeneralWinningDialog.
        if (type == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        intent.putExtra(StringDecoder.lookup(""), configId);
        intent.putExtra(StringDecoder.lookup(""), objectPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void launchAgreementPage(Context context) {
        FunctionEntrance.launchAgreementPage(context);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        // No intent is passed, so startActivityCommon creates a fresh one with no extras.
        startActivityCommon(context, WithdrawActivity.class, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean configBean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always false, whatever configBean holds.
        return false;
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject config) {
        // config is passed on unchanged; this service builds no intent and sets no flags for this
        // dialog.
        AddCoinDialog.open(context,config);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void openJddDialog(Context context, int containerType,long taskId, SceneAdPath path) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // The caller's intent is reused, so its extras reach SceneSdkSignFuliActivity, but its
        // target and flags are overwritten.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String adConfig) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Uses the given intent, or a new one when data is null, and modifies it in place. setClass
     * points it at cls whatever it targeted before. setFlags replaces existing flags instead of
     * adding to them, so any flags the caller set are lost.
     */
    private void startActivityCommon(Context context, Class<?> cls, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(context, cls);
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, data);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public void showGeneralWinningDialog(String data, @NonNull SceneAdPath path) {
        // Malformed JSON raises JSONException, which is caught and printed, so no dialog opens.
        try {
            // data must be a JSON object string; optString returns its default when the key is
            // missing rather than throwing.
            String configId = new JSONObject(data).optString(StringDecoder.lookup(""));
            Intent intent = new Intent(AdSdkManager.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.lookup(""), configId);
            intent.putExtra(StringDecoder.lookup(""), path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts from the application object rather than through AppUtils.startActivitySafely,
            // which is why the NEW_TASK flag above is needed.
            AdSdkManager.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath path) {
        Intent intent = new Intent(AdSdkManager.getApplication(), GeneralWinningDialog2.class);
        // Unlike the String overload, the whole bean travels as an extra in place of a parsed
        // config id.
        intent.putExtra(StringDecoder.lookup(""), dialogBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.lookup(""), path);
        AdSdkManager.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showSignInDialog(String data, SceneAdPath path) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showZjtxNewUserDialog(String configId) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showSignInDialog(SignInDialogBean data, SceneAdPath path) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean data, @NonNull SceneAdPath path) {
        Intent intent = new Intent(AdSdkManager.getApplication(), GeneralWinningDialog.class);
        // Same target class as the JSON overload, but the bean itself is passed, so no parsing
        // step can fail here.
        intent.putExtra(StringDecoder.lookup(""), data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.lookup(""), path);
        AdSdkManager.getApplication().startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean signInDialogBean, SceneAdPath path) {
        for (int i = 0; i < 10; i++) {}
    }


}
