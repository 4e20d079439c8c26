/*
 * Shows a full-window dialog before a video ad that the user cannot cancel. A light view spins
 * without end, a tip line shows the reward coins from the ad bean, and the user's current coins
 * and balance are fetched from the user service and filled in if the request succeeds.
 * show(VideoAdTransitionBean) stores the bean before the base show runs, so onCreate can read its
 * coin and tips. onStop stops the spinning.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import java.math.BigDecimal;

public class WatchAdDelegateDialog extends CustomDialog {

    private VideoAdTransitionBean adBean;
    private View lightView;
    private TextView coinInfoView;
    private TextView tipsView;


    public WatchAdDelegateDialog(Context context) {
        super(context, R.layout.scenesdk_watch_ad_delegae_layout);
        // Neither the back key nor a touch outside closes the dialog, so closing it is left to
        // code that holds the instance.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both sizes are set to MATCH_PARENT so the dialog window fills the screen instead of
        // wrapping its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void loadUserInfo() {
        ModuleService.getService(IUserService.class).getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The view check covers a reply that arrives before onCreate has bound the view.
                // Coins default to 0 when the account has no coin bean, while the balance goes
                // into the format as it is.
                if (userInfoBean != null && coinInfoView != null) {
                    int coin = 0;
                    CoinBean coinBean = userInfoBean.getUserCoin();
                    if(coinBean != null){
                        coin = coinBean.getCoin();
                    }
                    BigDecimal userBalance = userInfoBean.getBalance();
                    coinInfoView.setText(String.format(StringDecoder.lookup(""), coin, userBalance));
                    coinInfoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                if(coinInfoView != null){
                    // INVISIBLE keeps the view's layout space, so the rest of the dialog does not
                    // shift when the request fails.
                    coinInfoView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();

        lightView = findViewById(R.id.fo_light);
        // Pivots at 0.5 of the view's own width and height turn it about its centre. The linear
        // interpolator keeps the speed even, so each 2.5 s turn joins the next without easing.
        RotateAnimation animation =new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin =new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(2500);//设置动画持续周期
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        lightView.setAnimation(animation);
        animation.start();

        coinInfoView = findViewById(R.id.user_coin_info);
        tipsView = findViewById(R.id.watch_tips);
        TextView rewardCoinTip = findViewById(R.id.reward_coin_tip);
        // adBean is set by show(bean) before the base show runs, which is what lets it be read
        // here.
        rewardCoinTip.setText(String.format(StringDecoder.lookup(""), adBean.getCoin()));
        loadUserInfo();
        // Tips from the bean are used when they are not empty; otherwise a fixed decoded text is
        // shown.
        if(!TextUtils.isEmpty(adBean.getTips())){
            tipsView.setText(adBean.getTips());
        } else {
            tipsView.setText(StringDecoder.lookup(""));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the animation ends the infinite rotation once the dialog is stopped.
        if(lightView!= null){
            lightView.clearAnimation();
        }
    }

    public void show(VideoAdTransitionBean bean){
        // With a null bean the dialog is not shown, because onCreate needs the bean's coin and
        // tips.
        if(bean == null){
            return;
        }
        adBean = bean;
        super.show();
    }

}
