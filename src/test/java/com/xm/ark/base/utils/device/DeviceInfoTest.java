package com.xm.ark.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** Values the package manager gives are read; those behind a hidden service name stay empty. */
    @Test
    public void deviceInfoUnderRobolectric() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        assertTrue(AppUtils.isAppInstall(context, pkg));
        assertFalse(AppUtils.isAppInstall(context, pkg + ".none"));
        assertEquals(Machine.buildVersion(context), AppUtils.getAppVersionName(context, pkg));
        assertEquals(Machine.buildVersionCode(context), AppUtils.getAppVersionCode(context, pkg));
        // the connectivity service is looked up under a hidden name, so no network state is read
        assertFalse(Machine.isNetworkOK(context));
        assertEquals("", Machine.buildNetworkState(context));
        // the android id is read from Settings under a hidden key
        assertNull(Machine.getAndroidId(context));
    }
}
