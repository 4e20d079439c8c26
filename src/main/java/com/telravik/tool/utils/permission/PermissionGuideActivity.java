/*
 * Shows a plain screen with a tip and a close button. When it is started with permissions, it
 * requests them through PermissionX, hands the outcome to a callback and then closes.
 * showPermissionGuide stores the callback and permissions in static fields and starts the
 * activity; onCreate takes them and clears the fields, so each stored request is used once.
 */
package com.telravik.tool.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;
import com.permissionx.guolindev.PermissionX;
import com.telravik.tool.base.R;

import java.util.List;

/**
 * 权限引导页：说明为何需要权限；带着要申请的权限打开时，申请后把结果交给回调
 */
public class PermissionGuideActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE_KEY = StringDecoder.lookup("");

    private static PermissionGuideCallback sCallback;
    private static String[] sPermissions;

    public static void showPermissionGuide(Context context, String tip, PermissionGuideCallback callback,
                                           String... permissions) {
        // This is a static handoff, so a second call before the activity is created replaces the
        // first callback and permissions.
        sCallback = callback;
        sPermissions = permissions;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_MESSAGE_KEY, tip);
        // Needed when the context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE_KEY));
        root.addView(message);
        Button close = new Button(this);
        close.setText(R.string.permission_guide_ok);
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);

        PermissionGuideCallback callback = sCallback;
        String[] permissions = sPermissions;
        // Cleared before requesting, so a recreated activity, for example after rotation, shows
        // the tip without asking again.
        sCallback = null;
        sPermissions = null;
        // With no callback or an empty permission list, the page shows only the tip, and the close
        // button is the way out.
        if (callback != null && permissions != null && permissions.length > 0) {
            PermissionX.init(this).permissions(permissions).request((allGranted, granted, denied) -> {
                callback.onResult(allGranted, granted, denied);
                finish();
            });
        }
    }

    public interface PermissionGuideCallback {
        void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions);
    }
}
