package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calvevan.major.module.dialog.coinAward.CoinAwardDialogActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "main", as arouter-compiler writes them from the @Route classes; the extras of
 * the coin award page are typed as ARouter's TypeKind: awardJson a string (8), autoAddVideo a boolean (0).
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> extras = new HashMap<>();
        extras.put("awardJson", 8);
        extras.put("autoAddVideo", 0);
        atlas.put("/main/Dialog/CoinAwardDialog", RouteMeta.build(RouteType.ACTIVITY, CoinAwardDialogActivity.class,
                "/main/Dialog/CoinAwardDialog", "main", extras, -1, Integer.MIN_VALUE));
    }
}
