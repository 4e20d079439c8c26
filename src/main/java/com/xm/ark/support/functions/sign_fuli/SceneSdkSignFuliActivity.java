/*
 * Hosts the sign-in welfare screen: onCreate styles the status bar, inflates the layout, resolves
 * an ad path from the intent extras, then sets up the action bar and adds a SceneSdkSignFragment
 * that shows the page. loadAdPath must run before initActionBar, because the fragment is handed
 * the adPath field at that moment and would otherwise get null. The back button only finishes the
 * activity and reports the click to Sensors tracking.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

public class SceneSdkSignFuliActivity extends BaseActivity {

    /**
     * Looked up once when the class loads and shown as the action bar title.
     */
    private static final String title = StringDecoder.lookup("");

    /**
     * Non-null once loadAdPath has run, whatever the intent carried.
     */
    private SceneAdPath adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // White is kept as the fallback whenever the looked-up colour string cannot be parsed.
        int darkColor = Color.WHITE;
        try {
            darkColor = Color.parseColor(StringDecoder.lookup(""));
        } catch (RuntimeException e) {
            // the status bar colour is a hidden string: empty, it cannot be parsed and the bar stays white
        }
        StatusBarUtil.setStatusBar(this, true, Color.WHITE, darkColor);
        setContentView(R.layout.activity_scene_sdk_sign_fuli);

        // Must precede initActionBar, which passes adPath on to the fragment.
        loadAdPath();
        initActionBar();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes a SceneAdPath parcelable from the extras; a missing bundle, an absent key or a value
     * of another type all fall through to a fresh SceneAdPath.
     */
    private void loadAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Parcelable o = bundle.getParcelable(StringDecoder.lookup(""));
            if (o instanceof SceneAdPath) {
                adPath = (SceneAdPath) o;
            }
        }
        if (null == adPath) {
            adPath = new SceneAdPath();
        }
        // Runs in both branches, so any activity source set by the caller is overwritten.
        adPath.setActivitySource(StringDecoder.lookup(""));
    }

    private void initActionBar() {
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));
        CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);
        actionBar.setBackButtonOnClickListener(this::onBackButtonClick);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setIsHideStatusBar(false);
        // getStringExtra returns null when the extra is absent, so the fragment can receive null
        // here; buildWebUrl then ends up with an empty suffix.
        fragment.setStartFrom((getIntent() != null) ? getIntent().getStringExtra(StringDecoder.lookup("")) : "");
        fragment.setAdPath(adPath);
        transaction.add(R.id.sign_fuli_container, fragment);
        // Unlike commit(), this does not throw if the activity state was already saved; the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        // The click is tracked after finish(), which only schedules the close, so tracking still
        // runs.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
