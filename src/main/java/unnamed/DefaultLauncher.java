/*
 * Opens a launch string with a system VIEW intent, returning false for JSON-like, scheme-less or
 * unhandled input.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 调起链的最后一环：不是JSON的调起参数当作链接交给系统打开
 */
public class DefaultLauncher extends ChainedLauncher {

    @Override
    public boolean tryLaunch(Context context, String uri) {
        // A string starting with "{" after trimming, or a bare path like a/b with no scheme, is
        // refused.
        if (context == null || TextUtils.isEmpty(uri) || uri.trim().startsWith("{")
                || TextUtils.isEmpty(Uri.parse(uri).getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
