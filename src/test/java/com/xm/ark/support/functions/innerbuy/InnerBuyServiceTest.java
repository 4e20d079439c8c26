/*
 * Tests InnerBuyService and InnerBuyPresenter ordering a commodity and fetching the global user.
 * The service test runs against the real model and waits on its error callback. The presenter
 * tests replace the presenter's private model field, by reflection, with an InnerBuyModel subclass
 * that records its arguments and answers at once, so no request leaves the process. order builds
 * the OrderConfig each test sends, holding a commodity ID and a count.
 */
package com.xm.ark.support.functions.innerbuy;

import static com.dalvebex.trafficwuyoushangwang.WaitsKt.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.support.functions.common.CommonResp;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerBuyServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static FunctionInnerBuy.OrderConfig order(String id, int count) {
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID(id);
        config.setCommodityNum(count);
        return config;
    }

    /** An order goes to the server; with no server to pay it, the error callback gets it and nothing is paid. */
    @Test
    public void orderEndsUnpaid() throws Exception {
        InnerBuyService service = new InnerBuyService();
        // init with the application runs before any order is placed.
        service.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<CommonResp> error = new AtomicReference<>();
        AtomicBoolean paid = new AtomicBoolean();
        // Pay channel 2 is one the service accepts. The success listener only sets paid, so the
        // test can show it never ran.
        service.orderWithCommodity(activity, 2, order("vip_month", 1), result -> paid.set(true), error::set);
        // The order request fails asynchronously, so the test waits for the error.
        waitUntil(() -> error.get() != null);
        assertNotNull(error.get());
        assertFalse(paid.get());

        // a pay channel other than 0, 1 and 2 is refused at once
        error.set(null);
        service.orderWithCommodity(activity, 3, order("vip_month", 1), result -> paid.set(true), error::set);
        // No wait is needed: the refusal sets the error, with code -1, before orderWithCommodity
        // returns.
        assertEquals(-1, error.get().getCode());
    }

    /** The presenter hands the model the pay channel as the pay type and the commodity count as the count. */
    @Test
    public void payTypeAndCountReachTheModelInTheirPlaces() throws Exception {
        InnerBuyPresenter presenter = new InnerBuyPresenter(app);
        // sent[0] receives the pay type and sent[1] the count that the presenter passes on.
        int[] sent = new int[2];
        Field model = InnerBuyPresenter.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(presenter, new InnerBuyModel(app) {
            @Override
            public void orderWithCommodity(String uid, String commodityId, int payType, int orderCount,
                                           Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
                sent[0] = payType;
                sent[1] = orderCount;
                // Answering with an error at once ends the call without any request.
                errListener.onErrorResponse(new VolleyError());
            }
        });
        presenter.orderWithCommodity(Robolectric.buildActivity(Activity.class).setup().get(), 0, order("coins", 3), result -> { }, error -> { });
        // Worked case: pay channel 0 given to the presenter arrives at the model as pay type 1,
        // while the count 3 arrives unchanged.
        assertEquals(1, sent[0]);
        assertEquals(3, sent[1]);
    }

    /** Once the header has changed, the user the server gives is kept under the new header: asked again, it comes from the cache. */
    @Test
    public void globalUserFetchedAfterAHeaderChangeIsKept() throws Exception {
        AdSdkManager.init(app, SceneAdParams.builder().build());
        InnerBuyPresenter presenter = new InnerBuyPresenter(app);
        Field sign = InnerBuyPresenter.class.getDeclaredField("savedHeaderSign");
        sign.setAccessible(true);
        // A saved sign that differs from the current header makes the presenter treat the header
        // as changed.
        sign.set(presenter, "header before");
        AtomicInteger queries = new AtomicInteger();
        JSONObject answer = new JSONObject().put("", 42L);
        Field model = InnerBuyPresenter.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(presenter, new InnerBuyModel(app) {
            @Override
            public void getGlobalUser(Response.Listener<JSONObject> sucListener, Response.ErrorListener errListener) {
                // Counts each time the presenter goes to the model.
                queries.incrementAndGet();
                sucListener.onResponse(answer);
            }
        });
        AtomicReference<FunctionInnerBuy.GlobalUser> user = new AtomicReference<>();
        presenter.getGlobalUser(user::set);
        // Traced: the first call queries the model (count 1) and keeps the user; the second finds
        // it kept, so the count stays 1 and both calls deliver user 42.
        presenter.getGlobalUser(user::set);
        assertEquals(42L, user.get().getUserId());
        assertEquals(1, queries.get());
        // Clears the MMKV store opened under this ID after the checks.
        MMKVUtils.mmkvWithID("").clearAll();
    }
}
