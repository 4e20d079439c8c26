/*
 * Adds an ErrorInfo overload of onAdShowFailed, a reserved extra-reward event, and a failure
 * counterpart to onStimulateSuccess.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

/**
 * 带错误信息与额外奖励的广告回调
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ReservedBean reservedBean);

    void onStimulateFail(ErrorInfo errorInfo);
}
