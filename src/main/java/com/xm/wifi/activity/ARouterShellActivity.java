package com.xm.wifi.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;

import com.xm.wifi.fragment.AbstractFragment;

/** Shows one page (a fragment found by FragmentRouter from the url its launcher, CommonPageService, puts in) on its own. */
public class ARouterShellActivity extends AppCompatActivity {
    /** The page name its events are reported under. */
    public static final String TARGET = "target";
    /** The page shown now, the last speed result and the page's launch parameter, for the statistics. */
    public static String currentPage = "";
    public static String speedResult = "";
    public static String shellParam = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        AbstractFragment fragment = null;
        try {
            fragment = FragmentRouter.resolveFragment(getIntent().getStringExtra(StringDecoder.lookup("")));
        } catch (RuntimeException e) {
            // a route that does not resolve
        }
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
