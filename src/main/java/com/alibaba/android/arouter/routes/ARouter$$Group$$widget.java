/*
 * Adds the single provider route of group widget to the atlas passed in; each call overwrites that
 * same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.ModuleWidgetServiceImpl;

/** The routes of group "widget", as arouter-compiler writes them from the @Route classes. */
public class ARouter$$Group$$widget implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps its mixed case while the stored RouteMeta path is lower-cased;
        // -2147483648 equals Integer.MIN_VALUE.
        atlas.put("/widget/IModuleWidgetService", RouteMeta.build(RouteType.PROVIDER, ModuleWidgetServiceImpl.class,
                "/widget/imodulewidgetservice", "widget", null, -1, -2147483648));
    }
}
