/*
 * Opens routed pages inside ARouterShellActivity. checkLaunchARouterShellActivity asks
 * FragmentRouter whether the path is mapped, and launchARouterShellActivity starts the shell from
 * the current top activity with the path as an extra.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;

@Keep
public class CommonPageService implements ActivityLauncher {

    @Override
    public boolean checkLaunchARouterShellActivity(String page) {
        return FragmentRouter.isMappedPath(page);
    }

    @Override
    public void launchARouterShellActivity(String page) {
        // With no top activity the launch is dropped without notice; starting from an activity
        // context means no new-task flag is needed.
        Context context = ActivityUtils.getTopActivity();
        if(context != null){
            Intent intent = new Intent(context, ARouterShellActivity.class);
            // The path travels under a key from StringDecoder.lookup, which the shell side reads
            // back.
            intent.putExtra(StringDecoder.lookup(""), page);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean doLaunch(String page) {
        return false;
    }

    public void launchAppInfoActivity(){
    }

    public void launchSettingActivity(){
    }

    public void launchAboutUsActivity(){
    }

    public void launchPreventRubNetActivity(){
    }

    public void launchMemoryCleanActivity(){
    }

    public void launchDirectLinkActivity(){
    }

    public void launchDisconnectRemindActivity(){
    }

    public void launchMeditationActivity(){
    }

    public void launchMeditationActivity(String urlParam){
    }

}
