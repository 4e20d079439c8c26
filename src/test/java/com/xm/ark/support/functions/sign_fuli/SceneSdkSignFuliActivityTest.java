/*
 * Opens the sign page through the ISupportService that ModuleService provides. It checks that the
 * page loads something into its web view and closes from its action bar. The started intent is
 * caught from the application's shadow and built into a live activity. The main looper is idled so
 * the page's posted work runs before the check.
 */
package com.xm.ark.support.functions.sign_fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.widget.CommonActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkSignFuliActivityTest {

    /** Opened through the support service, the sign page loads its web page (the server's page shows the figures); its back button closes it. */
    @Test
    public void opensItsWebPageAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.getService(ISupportService.class).openSignFuliActivity(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SceneSdkSignFuliActivity.class.getName(), started.getComponent().getClassName());
        SceneSdkSignFuliActivity page = Robolectric.buildActivity(SceneSdkSignFuliActivity.class, started).setup().get();
        // Lets the page's posted work, including the web view load, run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        SceneSdkWebView web = page.findViewById(R.id.sign_fuli_webview);
        // Robolectric's shadow WebView records the last URL passed to loadUrl; non-null means the
        // page asked for one, whatever it was.
        assertNotNull(shadowOf(web.getWebView()).getLastLoadedUrl());
        ((CommonActionBar) page.findViewById(R.id.sign_fuli_actionbar)).getBackButton().performClick();
        assertTrue(page.isFinishing());
    }
}
