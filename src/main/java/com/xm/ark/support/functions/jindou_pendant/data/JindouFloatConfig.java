/*
 * A bean with three int fields and their getters and setters, used as the fastjson target for the
 * config reply; fields missing from the reply stay 0.
 */
package com.xm.ark.support.functions.jindou_pendant.data;

/**
 * 金豆挂件的配置：每天可点的次数、剩余次数与每次奖励的金豆
 */
public class JindouFloatConfig {

    private int config;
    private int remain;
    private int coin;

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
