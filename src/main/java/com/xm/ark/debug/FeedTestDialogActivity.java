/*
 * Opens a dialog-style screen that loads the ad for one ad number into a frame and shows the
 * worker's diagnostic text under it. launch() stores the ad number as an intent extra, and
 * onCreate reads it back under the same key. onCreate then builds an AdWorker bound to the
 * container and calls prepare-tracking, load and get-tracking in that order. The load callbacks
 * show the ad and copy the worker's builder text into the debug view, onDestroy releases the
 * worker, and the close button finishes the activity.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class FeedTestDialogActivity extends AppCompatActivity {


    /**
     * Created in onCreate, then destroyed and set to null in onDestroy, so the callbacks below
     * must check it for null before use.
     */
    private AdWorker adWorker;
    private TextView mDebugMessageView;


    /**
     * Android needs an Activity context here, because the intent carries no new-task flag.
     */
    public static void launch(Context context, String adNum) {
        Intent intent = new Intent(context, FeedTestDialogActivity.class);
        // This extra key must match the one read in onCreate, or the screen gets a null ad number.
        intent.putExtra(StringDecoder.lookup(""), adNum);
        context.startActivity(intent);
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);

        mDebugMessageView = findViewById(R.id.debug_message);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        TextView adNumView = findViewById(R.id.test_ad_num);
        // If the extra is missing this is null, and the label then ends in the text "null" through
        // string concatenation.
        String adNum = getIntent().getStringExtra(StringDecoder.lookup(""));
        adNumView.setText(StringDecoder.lookup("") + adNum);
        FrameLayout flAdContainer = findViewById(R.id.fl_ad_container);


        AdWorkerParams params = new AdWorkerParams();
        // The ad is drawn into this frame, which the params pass on to the worker.
        params.setBannerContainer(flAdContainer);

        adWorker = new AdWorker(this, new SceneAdRequest(adNum), params, new AdLoadListener() {
            @Override
            public void onAdLoaded() {

                // The field may already be null if the activity was destroyed before loading
                // finished.
                if (adWorker != null) {
                    adWorker.show(FeedTestDialogActivity.this);
                    // Read after show() so the text reflects the shown ad.
                    mDebugMessageView.setText(adWorker.getBuilderText());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                if (adWorker != null) {
                    // Failure shows the same builder text, so the reason appears on screen without
                    // showing an ad.
                    mDebugMessageView.setText(adWorker.getBuilderText());
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }
        });

        // trackMGet runs as soon as load() returns, not when onAdLoaded fires.
        adWorker.trackMPrepare();
        adWorker.load();
        adWorker.trackMGet();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The field is cleared after destroy() so that late callbacks skip the worker.
            adWorker.destroy();
            adWorker = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // finish() does not end this method, so the click is still recorded afterwards.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }


}
