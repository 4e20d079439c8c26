/*
 * Carries the settings of the general reward dialog. Lombok's @Data generates its accessors,
 * equals, hashCode and toString, and Serializable lets the whole bean be passed in an Intent or
 * Bundle.
 */
package com.xm.ark.base.beans;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用奖励弹窗的数据，以 JSON 或 Serializable 传给弹窗
 */
@Data
public class GeneralWinningDialogBean implements Serializable {

    private int reward;
    private String rewardUnit;
    private String rewardTip;
    private String multiple;
    private String coinFrom;
    private String fromTitle;
    private String windowName;
    private String tips;
    private String showTip;
    private int closeType;
    private int newUser;
    private int hasHideHeadImage;
    private String hasShowTitleImage;
    private int isShowAd;
    private String flowPosition;
    private int isShowDoubleBtn;
    private String position;
    private String adPositionAfterDouble;
    private String closeDialogPosition;
    private String closeAdTip;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    private long delayDisplayMoreBtnTime;
    /**
     * SimulateClick must stay Serializable too, because serializing this bean also serializes this
     * field.
     */
    private SimulateClick simulateClick;
    private String thirdPartyDoubleBefore;
    private String thirdParthDoubleAfter;
    private String requestDoubleJsonString;
    private long coinDetailId;
    private int businessType;
    private int coinDetailType;

    /** “更多”按钮的模拟点击：第几次之后、每几次点一次 */
    @Data
    public static class SimulateClick implements Serializable {
        private int currentCount;
        private int afterHowMannyTimes;
        private int everyNumTimes;
    }
}
