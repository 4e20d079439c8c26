/*
 * Serves as the shared web view screen reachable at its router path. Once the parent screen is
 * created, it asks for location permission if the launching intent's extra carries the location
 * permission type.
 */
package com.xm.wifi.web.component;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {
    /**
     * Intent extra key under which the launcher passes a WebPermissionType.
     */
    public static final String PERMISSION_TYPE_EXTRA = StringDecoder.lookup("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
        requestLocationPermission();
    }

    private void initLayout() {
    }

    /**
     * If the extra is missing, the cast yields null, which is not LOCATION, so no permission
     * request is made.
     */
    private void requestLocationPermission() {
        Intent intent = getIntent();
        WebPermissionType permissionType = (WebPermissionType) intent.getSerializableExtra(PERMISSION_TYPE_EXTRA);
        if (permissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
        }
    }
}
