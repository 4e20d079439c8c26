/*
 * Serializable holder for a withdrawal result: the money that can be extracted, a message and the
 * remaining coin count, each with a plain getter and setter.
 */
package com.xm.ark.support.functions.withdraw.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawBean implements Serializable {

    /**
     * BigDecimal keeps decimal amounts exact; stays null until set.
     */
    private BigDecimal extractableMoney;

    private String msg;

    private int remainderCoin;

    public BigDecimal getExtractableMoney() {
        return extractableMoney;
    }

    public String getMsg() {
        return msg;
    }

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }
}
