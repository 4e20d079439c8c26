/*
 * dismissAd sends one request for a CoinAwardInfo and reports back to the CoinAwardView: a
 * failure's message goes to showMessage, and a success's reward, parsed to an int, goes to
 * onCoinAwarded.
 */
package com.calvevan.major.module.dialog.coinAward;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.net.bean.coin.CoinAwardInfo;
import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.network.RequestExecutor;
import com.telravik.tool.network.response.IResponse;

import unnamed.BasePresenter;

/**
 * 金币奖励弹窗：激励视频看完关闭后向服务端领取视频奖励，结果交给页面
 */
public class CoinAwardPresenter extends BasePresenter<CoinAwardView> {

    public CoinAwardPresenter(Context context, CoinAwardView view) {
        super(context, view);
    }

    public void dismissAd() {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(new IResponse<CoinAwardInfo>() {
            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }

            @Override
            public void onSuccess(CoinAwardInfo info) {
                // A success is dropped without notice when view is null or info is null.
                if (view != null && info != null) {
                    // getReward must be a decimal integer string, so "20" becomes 20. Anything
                    // else, null included, makes parseInt throw NumberFormatException.
                    view.onCoinAwarded(Integer.parseInt(info.getReward()));
                }
            }
        });
    }
}
