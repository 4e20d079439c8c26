package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.support.functions.common.CommonResp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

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
        service.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<CommonResp> error = new AtomicReference<>();
        AtomicBoolean paid = new AtomicBoolean();
        service.orderWithCommodity(activity, 2, order("vip_month", 1), result -> paid.set(true), error::set);
        for (int i = 0; i < 100 && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(error.get());
        assertFalse(paid.get());

        // a pay channel other than 0, 1 and 2 is refused at once
        error.set(null);
        service.orderWithCommodity(activity, 3, order("vip_month", 1), result -> paid.set(true), error::set);
        assertEquals(-1, error.get().getCode());
    }
}
