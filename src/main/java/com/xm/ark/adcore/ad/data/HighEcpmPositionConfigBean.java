/*
 * Maps the high-ecpm position configuration from JSON through fastjson. It holds its own success
 * and error item lists, and its two base pool lists reuse the bottom pool's item types, so one
 * JSON object carries both kinds of pool.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HighEcpmPositionConfigBean {


    @JSONField(name = "poolConfigs")
    public List<SuccessPositionConfigItem> successPoolConfigs;

    @JSONField(name = "errorPoolConfigs")
    public List<ErrorPositionConfigItem> errorPoolConfigs;



    /**
     * Uses BottomAdPoolConfig's item type, so these entries carry minCacheAdCount and not
     * bidLimitEcpm.
     */
    @JSONField(name = "basePoolConfigs")
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> basePoolConfigs;

    @JSONField(name = "errorBasePoolConfigs")
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBasePoolConfigs;


    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {

    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {

    }

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        /**
         * Boxed Double read from the JSON key "bidEcpm". It stays null when never set, so callers
         * must check for null before unboxing it.
         */
        @JSONField(name = "bidEcpm")
        public Double bidLimitEcpm;

        @JSONField(name = "msg")
        public String errorMsg;


        /**
         * True only when the item is a SuccessPositionConfigItem of this class. Bottom pool items
         * have their own isSuccess.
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
