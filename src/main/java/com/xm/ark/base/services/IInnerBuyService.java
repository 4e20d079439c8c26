/*
 * Declares the in-app purchase module service by joining the module-service contract with
 * FunctionInnerBuy. That contract covers user id handling, commodity and order history queries,
 * ordering, subscription, order status and global user binding. The nested EmptyService implements
 * each method without doing any work. Its getUserId returns null, and none of its callback-taking
 * methods call their success or error listener. A flow that continues only from a callback
 * therefore stalls when this implementation is in use.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * Interface fields are implicitly public static final, so implementations and callers share
     * this one tag value.
     */
    static final String TAG = StringDecoder.lookup("");


    /**
     * Holds no instance state, only static constants, so any number of instances behave the same.
     */
    final class EmptyService extends BaseModuleService implements IInnerBuyService {

        private static final String ERROR_MSG = StringDecoder.lookup("");

        /**
         * Calls the decoder twice and discards both results; construction has no other effect.
         */
        public EmptyService() {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        }

        @Override
        public void setUserId(String userId) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public String getUserId() {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener
            callBackErrorListener) {
            StringDecoder.lookup("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void queryCommodityList(String categoryId, CallBackListener<JSONArray> callBackListener,
            CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener,
            CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener,
            CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> callBackListener,
            CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void bindPhoneToGlobalUser(String phone, CallBackListener<String> listener, CallBackErrorListener errorListener) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void getGlobalUser(CallBackListener<GlobalUser> listener) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void orderWithCommodity(Activity context, int confirmationCode, FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.lookup("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

    }
}
