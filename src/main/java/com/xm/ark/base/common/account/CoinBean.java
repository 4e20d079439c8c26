/*
 * Holds a coin total and today's coins as ints; Lombok generates its accessors.
 */
package com.xm.ark.base.common.account;

import lombok.Data;

/**
 * 金币账户：总数与今日所得
 */
@Data
public class CoinBean {

    private int coin;
    private int todayCoin;
}
