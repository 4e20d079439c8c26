/*
 * Acts as the module service for in-app purchases. init creates one InnerBuyPresenter from the
 * Application, and every other method passes its arguments unchanged to that presenter, which does
 * all the work and invokes the callbacks. init must run before any other method; until it does,
 * innerBuyPresenter is null and every call throws a NullPointerException. The presenter is the
 * only state this class keeps.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 内购模块业务逻辑
 */
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {

    /**
     * Assigned in init; calling init again replaces it with a fresh presenter and drops whatever
     * state the old one held.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void init(Application _application) {
        // Runs the base service's init before building the presenter, so the base setup is already
        // done when the presenter's constructor runs.
        super.init(_application);
        innerBuyPresenter = new InnerBuyPresenter(_application);
    }

    @Override
    public String getUserId() {
        // The user id is stored in the presenter, so this returns whatever setUserId last gave it.
        String value = innerBuyPresenter.getUserId();
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    @Override
    public void setUserId(String uid) {
        innerBuyPresenter.setUserId(uid);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> sucListener,
                                   CallBackErrorListener failListener) {
        innerBuyPresenter.queryCommodityList(sucListener, failListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String type,
                                   CallBackListener<JSONArray> sucListener, CallBackErrorListener failListener) {
        innerBuyPresenter.queryCommodityList(type, sucListener, failListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> sucListener,
                                      CallBackErrorListener failListener) {
        innerBuyPresenter.queryOrderHistoryList(sucListener, failListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    /**
     * Reports the order's status through the success callback as a FunctionInnerBuy.OrderStatus.
     */
    @Override
    public void queryOrderStatus(String orderNO, CallBackListener<FunctionInnerBuy.OrderStatus> sucListener,
                                 CallBackErrorListener failListener) {
        innerBuyPresenter.queryOrderStatus(orderNO, sucListener, failListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig config,
                                   CallBackListener<FunctionInnerBuy.OrderResult> sucListener,
                                   CallBackErrorListener failListener) {
        innerBuyPresenter.orderWithCommodity(config, sucListener, failListener);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void orderWithCommodity(Activity activity, int _id, FunctionInnerBuy.OrderConfig config,
                                   CallBackListener<FunctionInnerBuy.OrderResult> sucListener,
                                   CallBackErrorListener failListener) {
        innerBuyPresenter.orderWithCommodity(activity, _id, config, sucListener, failListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig config,
                                           CallBackListener<FunctionInnerBuy.OrderResult> sucListener,
                                           CallBackErrorListener failListener) {
        innerBuyPresenter.subscribeCommodityByAlipay(config, sucListener, failListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    public void getGlobalUser(CallBackListener<FunctionInnerBuy.GlobalUser> _callback) {
        innerBuyPresenter.getGlobalUser(_callback);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void bindPhoneToGlobalUser(String phone, CallBackListener<String> phoneCallback,CallBackErrorListener failListener) {
        innerBuyPresenter.bindPhoneToGlobalUser(phone, phoneCallback, failListener);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
}
