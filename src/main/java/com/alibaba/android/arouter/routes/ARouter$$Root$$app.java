package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The route groups of the app, as arouter-compiler writes them from the @Route classes. */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("wuyoushangwang", ARouter$$Group$$wuyoushangwang.class);
        routes.put("toollaunch", ARouter$$Group$$toollaunch.class);
        routes.put("widget", ARouter$$Group$$widget.class);
        routes.put("wifi", ARouter$$Group$$wifi.class);
        routes.put("main", ARouter$$Group$$main.class);
    }
}
