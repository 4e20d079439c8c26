/*
 * Turns a page's AdRequest into a PreLoadAdWorker for an activity, wrapping the position id in a
 * SceneAdRequest and passing params and listener through unchanged.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;

/** Makes the ad worker of a page's AdRequest. */
public class AdLoader2 {
    private static final AdLoader2 INSTANCE = new AdLoader2();

    public static AdLoader2 getInstance() {
        return INSTANCE;
    }

    public PreLoadAdWorker create(Activity activity, AdRequest request) {
        return new PreLoadAdWorker(activity, new SceneAdRequest(request.positionId), request.params, request.listener);
    }
}
