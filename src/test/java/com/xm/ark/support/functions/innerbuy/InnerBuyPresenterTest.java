package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.function.FunctionInnerBuy;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerBuyPresenterTest {

    /** The SDK start, as the app runs it. */
    @Before
    public void startSdk() {
        AdSdkManager.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static FunctionInnerBuy.OrderConfig order(String id, int count) {
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID(id);
        config.setCommodityNum(count);
        return config;
    }

    /** The presenter hands the model the pay channel as the pay type and the commodity count as the count. */
    @Test
    public void payTypeAndCountReachTheModelInTheirPlaces() throws Exception {
        InnerBuyPresenter presenter = new InnerBuyPresenter(app);
        int[] sent = new int[2];
        Field model = InnerBuyPresenter.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(presenter, new InnerBuyModel(app) {
            @Override
            public void orderWithCommodity(String uid, String commodityId, int payType, int orderCount,
                                           Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
                sent[0] = payType;
                sent[1] = orderCount;
                errListener.onErrorResponse(new VolleyError());
            }
        });
        presenter.orderWithCommodity(Robolectric.buildActivity(Activity.class).setup().get(), 0, order("coins", 3), result -> { }, error -> { });
        assertEquals(1, sent[0]);
        assertEquals(3, sent[1]);
    }
}
