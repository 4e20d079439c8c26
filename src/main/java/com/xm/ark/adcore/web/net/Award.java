package com.xm.ark.adcore.web.net;

import com.xm.ark.base.net.BaseModel;

/**
 * 领取奖励接口的返回（结果码与说明）
 */
public class Award extends BaseModel {
}
