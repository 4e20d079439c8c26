package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import unnamed.ActivateInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateManagerTest {

    /**
     * The launcher waits for the activation result: a failed one lets it go on and changes nothing;
     * one that asks for a new login opens the logout hint and stops it.
     */
    @Test
    public void activationResultDecidesWhetherTheLaunchStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Machine asks for the connectivity service under a hidden name
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        Boolean[] stopped = new Boolean[1];
        OperationCallback launcher = new OperationCallback() {
            @Override
            public void setActive(boolean active) {
                stopped[0] = active;
            }

            @Override
            public void release() {
            }
        };

        manager.requestAgreement(launcher);
        assertNull(stopped[0]);
        ActivateInfo failed = new ActivateInfo();
        failed.resultCode = 500;
        manager.onResponse(failed);
        assertFalse(stopped[0]);
        assertFalse(manager.isHandled());

        stopped[0] = null;
        manager.requestAgreement(launcher);
        ActivateInfo login = new ActivateInfo();
        login.resultCode = 200;
        login.needLogin = true;
        manager.onResponse(login);
        assertTrue(stopped[0]);
        assertTrue(manager.isHandled());
        // the logout hint's cancel: later launches go on
        manager.applyFlags(false, false, 0L);
        manager.setHandled(false);
    }
}
