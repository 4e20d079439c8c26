/*
 * Maps the bottom ad pool configuration from JSON using fastjson field names. It holds one list of
 * success items and one list of error items. Each item's kind is fixed by its subclass, and
 * isSuccess reads it from that class.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BottomAdPoolConfig {

    /**
     * Filled from the JSON key "poolConfigs", not from the field's own name.
     */
    @JSONField(name = "poolConfigs")
    public List<SuccessPositionConfigItem> successPoolConfigs;

    @JSONField(name = "errorPoolConfigs")
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> successPoolConfigs,
            List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.successPoolConfigs = successPoolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /**
     * An empty subclass whose only role is marking an item as successful for isSuccess.
     */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {

    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {

    }

    public static class BottomAdPoolConfigItem extends PositionConfigBean {

        /**
         * Read from the JSON key "msg".
         */
        @JSONField(name = "msg")
        public String errorMsg;

        // 最小缓存条数
        @JSONField(name = "baseAdCount")
        public int minCacheAdCount;


        /**
         * True only for SuccessPositionConfigItem instances. An item's kind therefore depends on
         * which list type it was parsed into, not on any field.
         */
        public boolean isSuccess() {
            boolean _isSuccessRet = this instanceof SuccessPositionConfigItem;
            while (true) {
                switch (Math.floorDiv(12, 10)) {
                    case 0:
                        System.out.println("no, I am going to eat launch");

                    case 1:

                    case 89:

                    default:

                }
                break;
            }
            return _isSuccessRet;
        }
    }
}
