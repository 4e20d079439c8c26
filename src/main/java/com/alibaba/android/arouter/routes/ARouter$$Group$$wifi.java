/*
 * Adds three routes of group wifi to the atlas: two fragments and one activity. Each is keyed by a
 * mixed-case path while its RouteMeta holds the lower-cased form.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.web.component.ClientCommonWebActivity;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import java.util.Map;

/** The routes of group "wifi", as arouter-compiler writes them from the @Route classes. */
public class ARouter$$Group$$wifi implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/wifi/SafetyDetectFragment", RouteMeta.build(RouteType.FRAGMENT, SafeDetectFragment.class,
                "/wifi/safetydetectfragment", "wifi", null, -1, -2147483648));
        // The double-brace map is an anonymous HashMap subclass built on every call; it types
        // htmlUrl as a string (8).
        atlas.put("/wifi/CommonWebViewFragment", RouteMeta.build(RouteType.FRAGMENT, ClientCommonWebFragment.class,
                "/wifi/commonwebviewfragment", "wifi", new java.util.HashMap<String, Integer>() {{ put("htmlUrl", 8); }}, -1, -2147483648));
        // Priority -1 and extra -2147483648, which is Integer.MIN_VALUE, the same as for the two
        // fragment routes above.
        atlas.put("/wifi/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, ClientCommonWebActivity.class,
                "/wifi/commonwebviewactivity", "wifi", null, -1, -2147483648));
    }
}
