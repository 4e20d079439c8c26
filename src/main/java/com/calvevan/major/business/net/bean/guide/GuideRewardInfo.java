package com.calvevan.major.business.net.bean.guide;

/**
 * 新手引导奖励接口的返回数据（调用方只关心请求是否成功）
 */
public class GuideRewardInfo {
}
