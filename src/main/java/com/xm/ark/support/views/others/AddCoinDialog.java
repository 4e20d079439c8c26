/*
 * An activity shown as a coin-reward dialog with an ad slot below the counts. open copies two
 * integer counts and two path strings from a JSON object into an intent and starts the activity in
 * a new task. onCreate binds the views, reads the intent and then loads the ad; readIntentData
 * writes into the bound views and loadAd uses the path it reads, so this order matters. The cash
 * view starts at the difference between the two counts and counts up to the new total. The dialog
 * closes when the finish button is pressed, the ad is closed or its video finishes, after an ad
 * failure, or when no ad has loaded 5 seconds after loading starts.
 */
package com.xm.ark.support.views.others;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.R;
import com.xm.ark.utils.StatusBarUtil;

import org.json.JSONObject;

/**
 * 新增金币弹窗
 *
 */
public class AddCoinDialog extends BaseActivity implements View.OnClickListener {
    public final static String EXT_DATA = StringDecoder.lookup("");
    public final static String EXT_DATA1 = StringDecoder.lookup("");
    public final static String EXT_DATA2 = StringDecoder.lookup("");
    private TextView cashView;
    private TextView countChangeView;
    private TextView countDownView;
    private FrameLayout adContainer;
    private SceneAdPath adPath;
    private AdWorker adWorker;
    /**
     * Set only in onAdLoaded; finishIfAdNotLoaded reads it to decide whether to close the dialog.
     */
    private boolean adLoaded;

    /**
     * A null context or null JSON object makes this return without starting anything.
     */
    public static void open(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AddCoinDialog.class);
        // optInt gives 0 for a missing or non-numeric key, so absent counts arrive as 0.
        intent.putExtra(EXT_DATA, jsonObject.optInt(StringDecoder.lookup("")));
        intent.putExtra(EXT_DATA1, jsonObject.optInt(StringDecoder.lookup("")));
        String pathFirst = jsonObject.optString(StringDecoder.lookup(""));
        String pathSecond = jsonObject.optString(StringDecoder.lookup(""));
        SceneAdPath path = new SceneAdPath(pathFirst, pathSecond);
        intent.putExtra(StringDecoder.lookup(""), path);
        // Needed because the context may not be an activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_dialog_add_gold_coin_change);
        adjustStatusBarHeight();
        // Views must be bound before readIntentData, which writes text into them.
        bindViews();
        readIntentData();
        // Runs after readIntentData so the ad request uses the path read from the intent.
        loadAd();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void bindViews() {
        cashView = findViewById(R.id.tv_add_coin_cash);
        countChangeView = findViewById(R.id.tv_add_count_change_count);
        countDownView = findViewById(R.id.tv_add_coin_count_down);
        adContainer = findViewById(R.id.dialog_gold_coin_change_xmSceneAdContainer);
        findViewById(R.id.ll_finish_btn).setOnClickListener(this);
        RewardUnitUtils.applyRewardUnit(findViewById(R.id.tv_add_coin_cash_unit));
        RewardUnitUtils.applyRewardUnit(findViewById(R.id.tv_add_count_change_count_unit));
    }

    private void readIntentData() {
        Intent intent = getIntent();
        final int coinCount = intent.getIntExtra(EXT_DATA, 0);
        final int lastCoinCount = intent.getIntExtra(EXT_DATA1, 0);
        // Example: a new count of 150 and a previous count of 100 give 50; the view shows 50 and
        // then counts up to 150. With 80 and 100 the change is -20, the view shows 0, and
        // animateCoinCount counts from 0 up to 80.
        final int changeCoinCount = coinCount - lastCoinCount;
        setCashText(String.valueOf(changeCoinCount < 0 ? 0 : changeCoinCount));
        // Posted on the view, so the count-up runs on the UI thread 200 ms later, after the first
        // frame has shown the starting value.
        cashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCoinCount(changeCoinCount, coinCount);

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 200);
        // The second line shows the previous count through a format string.
        countChangeView.setText(String.format(StringDecoder.lookup(""), lastCoinCount));
        Parcelable param = intent.getParcelableExtra(StringDecoder.lookup(""));
        // A missing extra or one of another type falls back to a default path, so adPath is never
        // null after this.
        if (param instanceof SceneAdPath) {
            adPath = (SceneAdPath) param;
        } else {
            adPath = new SceneAdPath();
        }
    }

    private void setCashText(String changeCashCount) {
        // Guarded because animation frames call this method too.
        if (cashView != null) {
            cashView.setText(changeCashCount);
        }

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Leaves an already-loaded ad on screen; otherwise it closes the dialog.
     */
    private void finishIfAdNotLoaded() {
        if (!adLoaded) {
            finish();
        }
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is drawn into the container bound in bindViews.
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest loadAdParams = new SceneAdRequest(StringDecoder.lookup(""), adPath);
        adWorker = new AdWorker(this, loadAdParams, adWorkerParams, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Set before showing, so the 5-second check that runs later keeps the dialog open.
                adLoaded = true;
                // adWorker is assigned only after the AdWorker constructor returns, so it is
                // checked before use.
                if (adWorker != null) {
                    adWorker.show(AddCoinDialog.this);
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                // 加载失败，延迟3秒关闭弹窗
                ThreadUtils.runInUIThreadDelayed(() -> finishDialog(), 3000);
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the ad also closes the dialog.
                finish();

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                finish();

                for (int i = 0; i < 10; i++) {
                }
            }

            private void finishDialog() {
                finish();

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        // Loading starts only after adWorker is assigned, so the callbacks can reach it.
        adWorker.load();
        //加载广告超时逻辑
        ThreadUtils.runInUIThreadDelayed(() -> finishIfAdNotLoaded(), 5000);

    }

    private void adjustStatusBarHeight() {
        // The spacer view takes the status bar's height, which keeps the content below the status
        // bar.
        int statusHeight = StatusBarUtil.getStatusBarHeight(getResources());
        View view = findViewById(R.id.view_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusHeight;
        view.setLayoutParams(layoutParams);
    }

    private void animateCoinCount(int minValue, int maxValue) {
        // Only the start value is reset, so a negative change counts up from 0; a negative end
        // value is kept as it is.
        if (minValue < 0 || maxValue < 0) {
            minValue = 0;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(minValue, maxValue);
        valueAnimator.setDuration(1500);
        // Each animation frame writes the current integer into the cash view.
        valueAnimator.addUpdateListener(animation -> applyAnimatedValue(animation));
        valueAnimator.start();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void applyAnimatedValue(ValueAnimator animation) {
        setCashText(animation.getAnimatedValue().toString());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only the finish button closes the dialog; every click is still passed to the tracking
        // helper below.
        if (id == R.id.ll_finish_btn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adWorker is still null if onCreate stopped before loadAd, so it is released only when it
        // was created.
        if (adWorker != null) {
            adWorker.destroy();
        }

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
