/*
 * Lombok @Data generates accessors for each field; every field but autoAddVideoAward is a string,
 * so amounts arrive as text.
 */
package com.calvevan.major.business.net.bean.coin;

import lombok.Data;

/**
 * 金币奖励弹窗的数据：本次奖励、总金币、可兑换金额、按钮文案，以及弹窗里的广告位
 */
@Data
public class CoinAwardInfo {
    private String reward;
    private String allCoin;
    private String exchangeMoney;
    private String btnContent;
    private String rewardUnit;
    private boolean autoAddVideoAward;
    private String videoAd;
    private String flowAd;
}
