package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.DebugPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionDebugTest {

    /**
     * With storage granted the debug panel opens and lists its pages: the log, ad show, check and
     * ad source pages as buttons, the device information and its edits as sections. The log page's
     * first switch turns its log category on or off.
     */
    @Test
    public void panelShowsItsPagesAndASwitchChangesItsSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // utilcode's own provider starts Utils in an app; Robolectric does not merge the AAR's manifest
        Utils.init(app);
        // all-files access granted (the app targets 30+, so this is the storage it asks for)
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the device's android id, under the key Machine reads it by (the info page shows it)
        Settings.Secure.putString(app.getContentResolver(), StringDecoder.lookup(""), "5e1f0c2a9d3b7e41");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new StoragePermissionDebug(host).checkStoragePermission();
        ViewGroup pages = openedPanel(app);
        assertEquals(6, pages.getChildCount());
        int buttons = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof Button) {
                buttons++;
            }
        }
        assertEquals(4, buttons);

        pages.getChildAt(0).performClick();
        ViewGroup logPage = (ViewGroup) openedPanel(app).getChildAt(0);
        Switch userTag = (Switch) ((ViewGroup) logPage.getChildAt(1)).getChildAt(1);
        boolean enabled = !LogManagement.getInstance().isDisEnable(LogConfigE.USER_TAG.getValue());
        assertEquals(enabled, userTag.isChecked());
        userTag.performClick();
        assertNotEquals(enabled, !LogManagement.getInstance().isDisEnable(LogConfigE.USER_TAG.getValue()));
    }

    /** Machine keeps the android id it read; other tests read the device without one. */
    @After
    public void forgetAndroidId() {
        ReflectionHelpers.setStaticField(Machine.class, "sAndroidId", null);
    }

    /** The list of the panel that was just opened. */
    private static ViewGroup openedPanel(Application app) {
        DebugPanel panel = Robolectric.buildActivity(DebugPanel.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup scroll = panel.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }
}
