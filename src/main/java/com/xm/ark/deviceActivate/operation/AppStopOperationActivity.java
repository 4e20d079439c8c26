/*
 * A bare activity whose only content is one centered TextView holding a string resource; start
 * opens it from any kind of context.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.xm.ark.base.R;

/**
 * 服务端要求停止服务时展示的页面
 */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.sceneAdSdk_app_stop_operation);
        setContentView(text);
    }
}
