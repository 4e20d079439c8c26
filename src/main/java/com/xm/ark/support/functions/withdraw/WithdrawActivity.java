/*
 * Shows the user's coin total, today's reward and the withdrawable amount, and starts a withdrawal
 * when the button is pressed. onCreate builds the views, registers on EventBus and asks for user
 * info from the network under a progress dialog. Replies come back as UserEvent and WithdrawEvent
 * on the main thread: code 2 refreshes the views from the event data and code 3 only hides the
 * dialog. A withdrawal needs a logged-in user and at least 10000 coins. If the user is not logged
 * in, the login screen opens, and onResume retries the withdrawal once the user comes back with an
 * identity.
 */
package com.xm.ark.support.functions.withdraw;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现活动
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private final static String prefKey = StringDecoder.lookup("");
    /** 我的金币 */
    private TextView totalCoinView;
    /** 今日金币  */
    private TextView todayRewardView;
    /** 可提现金额 */
    private TextView canWithdrawView;
    /** 提现按钮 */
    private TextView withdrawButton;
    /** 当前金币 */
    private int coin;
    /**
     * 首次 onResume 时不自动提现
     */
    private boolean firstResume = true;
    /**
     * 记录点击提现时是否已登录（未点击时为 true）, onResume 据此判断是否在登录后自动提现
     */
    private boolean withdrawPending = true;

    /**
     * 更新金币
     */
    private void updateCoin(int coin) {
        if (totalCoinView != null) {
            totalCoinView.setText(String.valueOf(coin));
        }
        if (withdrawButton != null) {
            // Reads the field this.coin, not the parameter, to pick the button background; both
            // callers assign the field first, so the two agree. 10000 is the same minimum that
            // tryWithdraw checks.
            if (this.coin >= 10000){
                //金币够
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
            } else {
                //金币不够
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 更新今日金币数
     */
    private void updateTodayReward(int todayCoin) {
        if (todayRewardView != null) {
            // The resource text has its reward-unit wording replaced first, then serves as a
            // format string with todayCoin as its argument.
            String text = RewardUnitUtils.replaceRewardUnit(
                    getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_total_reward_text));
            todayRewardView.setText(String.format(text, todayCoin));
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /** 初始化布局 */
    private void initViews() {
        TextView titleTxt = findViewById(R.id.withdraw_dialog_my_coin_title);
        RewardUnitUtils.applyRewardUnit(titleTxt);
        //各个控件的点击事件
        View close = findViewById(R.id.sceneadsdk_withdraw_dialog_close_btn);
        close.setOnClickListener(this);
        withdrawButton = findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        withdrawButton.setText(StringDecoder.lookup(""));
        withdrawButton.setOnClickListener(this);
        // One typeface loaded from assets is shared by the total-coin view and the
        // withdrawable-amount view.
        Typeface typeface = Typeface.createFromAsset(
                getApplicationContext().getAssets(), StringDecoder.lookup(""));
        totalCoinView = findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        totalCoinView.setTypeface(typeface);
        todayRewardView = findViewById(R.id.sceneadsdk_withdraw_today_reward_tv);
        // Fills in placeholder values before the network data arrives; this must come after the
        // views are assigned, because the update methods skip views that are still null.
        updateTodayReward(0);
        canWithdrawView = (TextView) findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv);
        canWithdrawView.setTypeface(typeface);
        updateCanWithdraw(StringDecoder.lookup(""));
        TextView tv = findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_tip);
        tv.setText(StringDecoder.lookup(""));
        tv = findViewById(R.id.sceneadsdk_withdraw_dialog_tip_right);
        tv.setText(StringDecoder.lookup(""));
    }

    /**
     * 点击提现
     */
    private void tryWithdraw() {
        // Example: a logged-out user taps the button, so withdrawPending becomes false and login
        // opens. On return, onResume sees an identity, sets withdrawPending to true and calls this
        // again, which now takes the coin branch.
        withdrawPending = AdSdkManager.hasUserIdentify();
        if (withdrawPending) {
            if (coin >= 10000) {
                doWithdraw();
            } else {
                // The toast text is formatted with the reward unit name and the 10000 minimum.
                ToastUtils.makeText(this, String.format(StringDecoder.lookup(""),
                        RewardUnitUtils.getRewardUnit2(),
                        Integer.valueOf(10000)), Toast.LENGTH_SHORT).show();
            }
        } else {
            // withdrawPending is now false, which is the signal onResume uses to retry after
            // login.
            AdSdkManager.gotoLogin();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 更新可提现金额
     */
    private void updateCanWithdraw(String money) {
        if (canWithdrawView != null) {
            String text = String.format( getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text), money);
            SpannableString ss = new SpannableString(text);
            // Enlarges only the first character to 24 dp (dip=true); the formatted text must be at
            // least one character long, or setSpan throws.
            ss.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            canWithdrawView.setText(ss);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 提现
     */
    private void doWithdraw() {
        // The progress dialog stays up until handleEvent(WithdrawEvent) receives code 2 or code 3.
        showDialog();
        WithdrawController.getIns(this).withdraw();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 从服务端拉取用户信息
     */
    private void loadUserInfo() {
        // The dialog shown here is hidden by handleEvent(UserEvent) on code 2 or code 3.
        showDialog();
        IUserService userService = ModuleService.getService(IUserService.class);
        userService.getUserInfoFromNet(null);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void finish() {
        super.finish();
        //关闭无动画
        overridePendingTransition(0, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /** 事件: 监听用户信息变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent event) {
        // Events that arrive after the activity is destroyed are dropped, so no destroyed views
        // are touched.
        if(event == null || isDestory()) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        int what = event.getWhat();
        switch (what) {
            // Code 2 carries a UserInfoBean; the balance is still shown when its coin part is
            // null, and in that case the coin field stays as it was.
            case 2: {
                hideDialog();
                UserInfoBean data = (UserInfoBean) event.getData();
                if(data != null) {
                    CoinBean userCoin = data.getUserCoin();
                    if (userCoin != null) {
                        coin = userCoin.getCoin();
                        updateCoin(coin);
                        updateTodayReward(userCoin.getTodayCoin());
                    }
                    updateCanWithdraw(String.valueOf(data.getBalance()));
                }
            }
            break;
            // Code 3 only ends the loading dialog; any other code is ignored and leaves the dialog
            // showing.
            case 3: {
                hideDialog();
            }
            break;
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 控件的点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sceneadsdk_withdraw_dialog_close_btn) {
            finish();
        } else if (id == R.id.sceneadasdk_withdraw_dialog_withdraw_btn) {
            tryWithdraw();
        }
        // Reports the click to Sensors analytics after it has been handled, whatever view was
        // clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. EventBus registration follows
        // initViews, so the handlers find the views assigned, and comes before loadUserInfo, so
        // its reply is not missed.
        setContentView(R.layout.sceneadsdk_activity_withdraw);
        //初始化View
        initViews();
        //注册需要监听的事件
        EventBus.getDefault().register(this);
        //加载用户信息
        loadUserInfo();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the EventBus subscription made in onCreate, so no event reaches this activity
        // after it is destroyed.
        super.onDestroy();
        //取消事件
        EventBus.getDefault().unregister(this);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The retry runs only when the user tapped withdraw while logged out and now has an
        // identity. Setting withdrawPending to true first means tryWithdraw decides its value
        // again.
        if (!firstResume && AdSdkManager.hasUserIdentify() && !withdrawPending) {
            //登录完成自动提现
            withdrawPending = true;
            tryWithdraw();
        }
        // The resume that directly follows onCreate never triggers the retry.
        firstResume = false;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /** 事件: 监听提现结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        if (event == null || isDestory()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        int what = event.getWhat();
        // The cast happens before the switch, so an event with any code must carry a WithdrawBean
        // or null.
        WithdrawBean data = (WithdrawBean) event.getData();
        switch (what) {
            case 2: {
                hideDialog();
                if (data != null) {
                    // The remaining coin replaces the field before updateCoin runs, because
                    // updateCoin reads the field to decide the button state.
                    coin = data.getRemainderCoin();
                    updateCoin(coin);
                    updateCanWithdraw(String.valueOf(data.getExtractableMoney()));
                }
            }
            break;
            case 3: {
                hideDialog();
            }
            break;
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
