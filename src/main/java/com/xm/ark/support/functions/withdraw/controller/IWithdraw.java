/*
 * Chainable withdrawal API: newRequest, success and fail each return an IWithdraw. The listeners
 * receive a JSONObject on success or a WithdrawError on failure. withdraw, withdrawTasks or a
 * customizeWithdrawApply overload then issues the request.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 对外的提现接口：建一个请求，设成功、失败回调，然后提现、查询提现任务或按订单数申请自定义金额提现
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> listener);

    IWithdraw fail(ResultListener<WithdrawError> listener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(String packageName, int orderAmount, double extractAmount, int completionQuotaOrder);

    void customizeWithdrawApply(int orderAmount, double extractAmount, int completionQuotaOrder);
}
