/*
 * Fills the atlas with the four routes of group wuyoushangwang, two activities and two fragments,
 * through the put helper. The helper fixes the group name, priority -1 and extra
 * Integer.MIN_VALUE, so loadInto only chooses the type, class, path and extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvebex.trafficwuyoushangwang.WuyouMemeCollectActivity;
import com.dalvebex.trafficwuyoushangwang.WuyouMemeDetailActivity;
import com.dalvebex.trafficwuyoushangwang.WuyoushangwangHomeFragment;
import com.dalvebex.trafficwuyoushangwang.WuyoushangwangMemeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "wuyoushangwang", as arouter-compiler writes them from the @Route classes;
 * the extras of the detail page are typed as ARouter's TypeKind: id an int (3), sourceUrl a string (8).
 */
public class ARouter$$Group$$wuyoushangwang implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, RouteType.ACTIVITY, WuyouMemeCollectActivity.class, "/wuyoushangwang/WuyouMemeCollectActivity", null);
        // A fresh map is built on each call; only the detail activity takes typed extras, and the
        // other three routes pass null.
        Map<String, Integer> detailExtras = new HashMap<>();
        detailExtras.put("id", 3);
        detailExtras.put("sourceUrl", 8);
        put(atlas, RouteType.ACTIVITY, WuyouMemeDetailActivity.class, "/wuyoushangwang/WuyouMemeDetailActivity", detailExtras);
        put(atlas, RouteType.FRAGMENT, WuyoushangwangHomeFragment.class, "/wuyoushangwang/WuyoushangwangHomeFragment", null);
        put(atlas, RouteType.FRAGMENT, WuyoushangwangMemeFragment.class, "/wuyoushangwang/WuyoushangwangMemeFragment", null);
    }

    /**
     * Uses path both as the atlas key and as RouteMeta's path, so the two always share case,
     * whereas the widget and wifi groups lower-case the stored path; a repeated path replaces the
     * earlier entry.
     */
    private static void put(Map<String, RouteMeta> atlas, RouteType type, Class<?> destination, String path, Map<String, Integer> extras) {
        atlas.put(path, RouteMeta.build(type, destination, path, "wuyoushangwang", extras, -1, Integer.MIN_VALUE));
    }
}
