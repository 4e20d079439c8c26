/*
 * Registers one provider route into the atlas that ARouter passes in; loadInto only adds to that
 * map, so calling it again overwrites the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.ToolLaunchProvider;

/** The routes of group "toollaunch", as arouter-compiler writes them from the @Route classes. */
public class ARouter$$Group$$toollaunch implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Priority -1 and extra Integer.MIN_VALUE; null means the route declares no typed extras.
        atlas.put("/toollaunch/provider/ToolLaunchService", RouteMeta.build(RouteType.PROVIDER, ToolLaunchProvider.class,
                "/toollaunch/provider/ToolLaunchService", "toollaunch", null, -1, Integer.MIN_VALUE));
    }
}
