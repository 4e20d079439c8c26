/*
 * Loads and shows one splash-style ad for a test ad number. start passes the number as an intent
 * extra, and onCreate reads it back, labels the screen, and builds an AdWorker that renders into a
 * FrameLayout container. The load listener shows the ad once it has loaded, writes the worker's
 * builder text to the message view on load or failure, and finishes the activity when the ad
 * closes. onDestroy destroys the worker and clears the field.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 开屏广告
 *
 */
public class SplashTestActivity extends AppCompatActivity {

    private TextView messageView;
    /**
     * Kept in a field so the listener callbacks and onDestroy can reach it; it is null after
     * onDestroy.
     */
    private AdWorker adWorker;

    public static void start(Context context, String adNumber) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // The extra key has to match the looked-up key that onCreate reads in getStringExtra.
        intent.putExtra(StringDecoder.lookup(""), adNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        messageView = findViewById(R.id.debug_message);
        TextView adNumberView = findViewById(R.id.test_ad_num);
        String adNumber = getIntent().getStringExtra(StringDecoder.lookup(""));
        adNumberView.setText(StringDecoder.lookup("") + adNumber);
        FrameLayout adContainer = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest scenesConfig = new SceneAdRequest(adNumber);
        adWorker = new AdWorker(this, scenesConfig, adWorkerParams, new AdLoadListener() {

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                // The null check skips the update when a callback arrives after onDestroy has
                // cleared the worker.
                if (adWorker != null) {
                    messageView.setText(adWorker.getBuilderText());
                }
            }

            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    // The ad is shown from the load callback rather than directly after load().
                    adWorker.show((SplashTestActivity.this));
                    messageView.setText(adWorker.getBuilderText());
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashTestActivity.this.finish();
            }
        });
        // load() is called only after adWorker is assigned, so the listener's null checks see the
        // worker.
        adWorker.load();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
}
