/*
 * Holds coins and a BigDecimal balance, which keeps decimal amounts exact; Lombok generates its
 * accessors.
 */
package com.xm.ark.base.common.account;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 用户信息：金币与余额
 */
@Data
public class UserInfoBean {

    private CoinBean userCoin;
    private BigDecimal balance;
}
