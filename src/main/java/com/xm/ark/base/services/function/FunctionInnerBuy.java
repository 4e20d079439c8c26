/*
 * Describes the in-app purchase function: setting and reading the user id, querying commodities
 * with or without a CommodityType filter, placing orders with or without a pay mode and Activity,
 * subscribing through Alipay, checking order status and history, and reading the global user or
 * binding a phone to it. Every request answers through a success listener and, for all but
 * getGlobalUser, a separate error listener, with JSON arrays for lists and the nested value types
 * for single results. OrderConfig carries order input; OrderResult, OrderStatus and GlobalUser
 * carry results, each with field-based equals and hashCode guarded by a canEqual check.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 内购功能接口
 */
public interface FunctionInnerBuy {

    String getUserId();
    /**
     * 设置用户id
     *
     * @param uuid 唯一id
     */
    @Keep
    void setUserId(String uuid);

    /**
     * 查询商品列表
     *
     * @param success success
     * @param error   error
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> success, CallBackErrorListener error);

    /**
     * 查询商品列表
     *
     * @param type    type {@link CommodityType}
     * @param success success
     * @param error   error
     */
    @Keep
    void queryCommodityList(@CommodityType String type, CallBackListener<JSONArray> success,
                            CallBackErrorListener error);

    /**
     * 下单
     *
     * @param orderConfig 订单配置
     * @param success     success
     * @param error       error
     */
    @Deprecated
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> success, CallBackErrorListener error);

    /**
     * 下单
     *
     * @param mode        支付方式
     * @param orderConfig 订单配置
     * @param success     success
     * @param error       error
     */
    @Keep
    void orderWithCommodity(Activity activity, int mode, OrderConfig orderConfig,
                            CallBackListener<OrderResult> success, CallBackErrorListener error);

    /**
     * 通过支付宝订阅商品
     *
     * @param orderConfig 订单配置
     * @param success     success
     * @param error       error
     */
    @Keep
    void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> success,
                                    CallBackErrorListener error);

    /**
     * 查询订单购买状态
     *
     * @param orderId 订单id
     * @param success success
     * @param error   error
     */
    @Keep
    void queryOrderStatus(String orderId, CallBackListener<OrderStatus> success, CallBackErrorListener error);

    /**
     * Like the unfiltered commodity query, this hands back a raw JSONArray, leaving parsing of
     * each order entry to the caller.
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> success, CallBackErrorListener error);
    /**
     * 获取全局用户信息
     *
     * @param success success
     */
    @Keep
    void getGlobalUser(CallBackListener<GlobalUser> success);

    /**
     * 为全局用户绑定手机号
     *
     * @param phone   phone
     * @param success success
     * @param error   error
     */
    @Keep
    void bindPhoneToGlobalUser(String phone, CallBackListener<String> success, CallBackErrorListener error);

    /**
     * 请求商品服务 {@link #queryCommodityList(String, CallBackListener, CallBackErrorListener)} 需要输入的参数
     */
    @Keep
    @interface CommodityType {
        //查询可消耗商品
        String TYPE_COMSUMABLE = StringDecoder.lookup("");
        //查询不可消耗商品
        String TYPE_NO_COMSUMABLE = StringDecoder.lookup("");
        //查询自动续费商品
        String TYPE_AUTO_RENEWAL = StringDecoder.lookup("");
        //查询不自动续费商品
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.lookup("");
    }

    /**
     * 创建订单需要的商品配置
     */
    @Keep
    class OrderConfig {
        /**
         * 商品ID
         */
        @Keep
        private String commodityID;
        /**
         * 商品数量
         */
        @Keep
        private int commodityNum;

        public String getCommodityID() {
            String commodityID = this.commodityID;
            for (int i = 0; i < 10; i++) {
            }
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            for (int i = 0; i < 10; i++) {
            }
        }

        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public String toString() {
            // Built from the getters, so a null commodity id appears as the text null and the
            // count is always included.
            return StringDecoder.lookup("") + getCommodityID() + StringDecoder.lookup("") + getCommodityNum() + StringDecoder.lookup("");
        }

        @Override
        public boolean equals(final Object o) {
            // Same reference short-circuits to true; the instanceof test below also rejects null.
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderConfig)) {
                return false;
            }
            final OrderConfig other = (OrderConfig) o;
            // Asking the other object's canEqual lets a subclass that narrows canEqual refuse
            // equality with a plain OrderConfig, which keeps equals symmetric in both directions.
            if (!other.canEqual((Object) this)) {
                return false;
            }
            // The count is compared as a primitive, then the id null-safely, so two configs with
            // null ids and equal counts are equal.
            if (this.getCommodityNum() != other.getCommodityNum()) {
                return false;
            }
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            if ((this$commodityID == null) ? (other$commodityID != null) : !this$commodityID.equals(other$commodityID)) {
                return false;
            }
            return true;
        }

        /**
         * A subclass may override this to accept only its own type; here it accepts any
         * OrderConfig.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderConfig;
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal configs hash alike; for example count 2
            // with a null id gives 1*59+2 = 61, then 61*59+43 = 3642.
            int result = 1;
            result = result * 59 + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result = result * 59 + (($commodityID == null) ? 43 : $commodityID.hashCode());
            return result;
        }
    }

    /**
     * 支付方式
     */
    @Keep
    @interface PayMode {
        /**
         * 所有支付方式
         */
        int BOTH = 0;
        /**
         * 微信支付
         */
        int WECHAT = 1;
        /**
         * 支付宝支付
         */
        int ALIPAY = 2;
    }

    /**
     * 订单结果
     */
    @Keep
    class OrderResult {
        /**
         * Id of an order; orderWithCommodity and subscribeCommodityByAlipay deliver an OrderResult
         * to their success listeners.
         */
        private String orderId;

        public String getOrderId() {
            String orderId = this.orderId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // Built from getOrderId, so a null id appears as the text null.
            return StringDecoder.lookup("") + getOrderId() + StringDecoder.lookup("");
        }

        /**
         * Equality rests on orderId alone: two results are equal when both ids are null or the ids
         * are equal strings; a null id never equals a non-null one.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderResult)) {
                return false;
            }
            final OrderResult other = (OrderResult) o;
            // Same canEqual handshake as OrderConfig, so a subclass can opt out of equality with a
            // plain OrderResult.
            if (!other.canEqual((Object) this)) {
                return false;
            }
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            if (this$orderId == null) {
                if (other$orderId == null) {
                    return true;
                }
            } else if (this$orderId.equals(other$orderId)) {
                return true;
            }
            return false;
        }

        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderResult;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        @Override
        public int hashCode() {
            // With a null id the hash is 1*59+43 = 102; otherwise it is 59 plus the string's hash,
            // so equal ids give equal hashes.
            int result = 1;
            final Object $orderId = this.getOrderId();
            result = result * 59 + (($orderId == null) ? 43 : $orderId.hashCode());
            return result;
        }
    }

    /**
     * 订单状态
     */
    @Keep
    class OrderStatus {
        /**
         * Free text delivered alongside status; it takes part in equals, hashCode and toString.
         */
        @Keep
        private String desc;
        /**
         * Numeric status code; this class attaches no meaning to its values and compares them only
         * as plain ints.
         */
        @Keep
        private int status;

        public int getStatus() {
            int status = this.status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public String getDesc() {
            String desc = this.desc;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            return StringDecoder.lookup("") + getStatus() + StringDecoder.lookup("") + getDesc() + StringDecoder.lookup("");
        }

        /**
         * Status is compared first as a primitive; desc is then compared null-safely, so two
         * statuses with the same code and both descriptions null are equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderStatus)) {
                return false;
            }
            final OrderStatus other = (OrderStatus) o;
            if (!other.canEqual((Object) this)) {
                return false;
            }
            if (this.getStatus() != other.getStatus()) {
                return false;
            }
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            if (this$desc == null) {
                if (other$desc == null) {
                    return true;
                }
            } else if (this$desc.equals(other$desc)) {
                return true;
            }
            return false;
        }

        /**
         * Accepts any OrderStatus; a subclass may narrow this so that equals stays symmetric.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderStatus;
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }

        /**
         * Example: status 1 with a null desc gives 1*59+1 = 60, then 60*59+43 = 3583.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = result * 59 + this.getStatus();
            final Object $desc = this.getDesc();
            result = result * 59 + (($desc == null) ? 43 : $desc.hashCode());
            return result;
        }
    }


    /**
     * 全局用户
     */
    @Keep
    class GlobalUser {
        @Keep
        private String phone;
        /**
         * A long here, unlike the String id taken by the outer interface's setUserId.
         */
        @Keep
        private long userId;

        public long getUserId() {
            long userId = this.userId;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
            for (int i = 0; i < 10; i++) {
            }
        }

        public String getPhone() {
            String phone = this.phone;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            return StringDecoder.lookup("") + getUserId() + StringDecoder.lookup("") + getPhone() + StringDecoder.lookup("");
        }

        /**
         * The user id is compared as a primitive long, then the phone null-safely; a null phone
         * only equals another null phone.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof GlobalUser)) {
                return false;
            }
            final GlobalUser other = (GlobalUser) o;
            if (!other.canEqual((Object) this)) {
                return false;
            }
            if (this.getUserId() != other.getUserId()) {
                return false;
            }
            final Object this$phone = this.getPhone();
            final Object other$phone = other.getPhone();
            if (this$phone == null) {
                if (other$phone == null) {
                    return true;
                }
            } else if (this$phone.equals(other$phone)) {
                return true;
            }
            return false;
        }

        /**
         * Accepts any GlobalUser; a subclass may narrow this so that equals stays symmetric.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof GlobalUser;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        @Override
        public int hashCode() {
            int result = 1;
            final long $userId = this.getUserId();
            // Folds the 64-bit id into an int by XOR-ing its high half into its low half; >>>
            // binds tighter than ^, so this is userId ^ (userId >>> 32). For userId 4294967297
            // (both halves 1) the fold gives 0, so result is 1*59+0 = 59, and a null phone then
            // makes 59*59+43 = 3524.
            result = result * 59 + (int) ($userId ^ $userId >>> 32);
            final Object $phone = this.getPhone();
            result = result * 59 + (($phone == null) ? 43 : $phone.hashCode());
            return result;
        }
    }
}
