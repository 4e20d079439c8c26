/*
 * Shows a dialog-style screen announcing a coin reward. initViews binds the views and parses
 * awardJson into awardInfo. It then loads a flow ad into adLayout and, when the award asks for it,
 * a rewarded video ad, before filling the texts and starting the animations. Ad events come back
 * through three Action classes: video readiness sets videoAdReady, which the claim button checks
 * before showing the video. The presenter's onCoinAwarded adds coins on the UI thread and closes
 * the screen.
 */
package com.calvevan.major.module.dialog.coinAward;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.base.activity.BaseSimpleActivity;
import com.calvevan.major.business.net.bean.coin.CoinAwardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.ext.RewardAdManager;
import com.xm.ark.support.views.ticker.TickerView;

import kotlin.Unit;

import unnamed.AdLoader3;
import unnamed.BasePresenter;

@Route(path = "/main/Dialog/CoinAwardDialog")
public class CoinAwardDialogActivity extends BaseSimpleActivity<CoinAwardPresenter> implements CoinAwardView {
  FrameLayout adLayout;

  ImageView lightImage;

  TickerView coinTitle;
  TextView titleLeft;
  TextView titleRight;
  TextView getCoinButton;
  TextView contentTitle;
  TextView contentTip;

  /**
   * Filled by the route injector from the launch extras and parsed into awardInfo in initViews.
   */
  @Autowired
  String awardJson;
  @Autowired
  boolean autoAddVideo;

  private CoinAwardInfo awardInfo;
  /**
   * Set only through the video ready callback; until then the claim click shows a toast instead of
   * the video.
   */
  private boolean videoAdReady;
  private RewardAdManager videoAd;
  private RewardAdManager flowAd;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_coin_award_page;
  }

  @Override
  protected CoinAwardPresenter createPresenter() {
    return new CoinAwardPresenter(this, this);
  }

  @Override
  protected boolean isCancelableOnTouchOutside() {
    return true;
  }

  @Override
  protected void initViews() {
    adLayout = (FrameLayout) findViewById(R.id.fl_coin_award_ad_layout);
    lightImage = (ImageView) findViewById(R.id.iv_coin_award_dialog_light);
    coinTitle = (TickerView) findViewById(R.id.tv_coin_award_dialog_title);
    titleLeft = (TextView) findViewById(R.id.tv_coin_award_dialog_title_left);
    titleRight = (TextView) findViewById(R.id.tv_coin_award_dialog_title_right);
    getCoinButton = (TextView) findViewById(R.id.tv_coin_award_dialog_get_coin_btn);
    findViewById(R.id.ll_coin_award_dialog_get_coin_btn).setOnClickListener(this::onGetCoinClick);
    contentTitle = (TextView) findViewById(R.id.tv_coin_award_dialog_content_title);
    contentTip = (TextView) findViewById(R.id.tv_coin_award_dialog_content_tip);
    findViewById(R.id.iv_coin_award_dialog_close).setOnClickListener(this::onCloseClick);
    try {
      // A parse or number failure anywhere in this block lands in the catch, which swaps in an
      // empty CoinAwardInfo so later code never sees null from a failed parse.
      awardInfo = JSON.parseObject(awardJson, CoinAwardInfo.class);
      if(autoAddVideo) {
        // 直接更新金币总数量
        int all = Integer.parseInt(awardInfo.getReward()) + Integer.parseInt(awardInfo.getAllCoin());
        awardInfo.setAllCoin(String.valueOf(all));
        awardInfo.setExchangeMoney(String.format(StringDecoder.lookup(""), all / 10000f));
      }
    }catch (Exception e) {
      awardInfo = new CoinAwardInfo();
      e.printStackTrace();
    }
    // Ads load before refreshViews but after awardInfo is set, since both loaders read ad codes
    // from it.
    loadFlowAd();
    loadVideoAd();
    refreshViews();
    startButtonAnimation();
    startLightRotation();
  }

  @Override
  public void onBackPressed() {

  }

  private void refreshViews() {
    String reward = awardInfo.getReward();
    String allCoin = awardInfo.getAllCoin();
    String exchangeMoney = awardInfo.getExchangeMoney();
    String content = awardInfo.getBtnContent();

    String rewardUnit;
    // An award without its own unit falls back to the ad library's default unit.
    if(TextUtils.isEmpty(awardInfo.getRewardUnit())){
      rewardUnit = RewardUnitUtils.getRewardUnit2();
    }else{
      rewardUnit = awardInfo.getRewardUnit();
    }
    titleLeft.setText(getString(R.string.congratulations_text));
    coinTitle.setText(reward);
    titleRight.setText(rewardUnit);
    contentTitle.setText(String.format(StringDecoder.lookup(""), rewardUnit));
    // The total and its money value fill the format in that order, and the result is rendered as
    // HTML.
    String format = String.format(StringDecoder.lookup(""), allCoin, exchangeMoney);
    contentTip.setText(Html.fromHtml(format));
    getCoinButton.setText(content);
  }

  // 更新文字
  private void addCoins(int add) {
    try {
      int begin = Integer.parseInt(awardInfo.getAllCoin());
      int end = begin + add;
      awardInfo.setAllCoin(String.valueOf(end));
      awardInfo.setExchangeMoney(String.format(StringDecoder.lookup(""), end / 10000f));
      awardInfo.setReward(String.valueOf(add));
      refreshViews();
      finish();
    }catch (Exception e) {
      e.printStackTrace();
    }
    getCoinButton.setVisibility(View.GONE);
  }

  private void startLightRotation() {
    // Pivots at the image centre and makes one full turn every 3 seconds, restarting forever.
    RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(3000);
    anim.setRepeatCount(Animation.INFINITE);
    anim.setRepeatMode(Animation.RESTART);
    lightImage.startAnimation(anim);
  }

  @SensorsDataInstrumented
  private void onCloseClick(View view) {
    finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void startButtonAnimation() {
    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
    if (animation != null) {
      animation.setInterpolator(new LinearInterpolator());
      getCoinButton.startAnimation(animation);
    }
  }

  @SensorsDataInstrumented
  private void onGetCoinClick(View view) {
    // Only awards flagged for auto video go through the video ad; any other claim just closes the
    // dialog.
    if (awardInfo != null && awardInfo.isAutoAddVideoAward()) {
      // 自动添加视频
      if(!videoAdReady) {
        // The click is tracked before the early return, so every exit path records it.
        Toast.makeText(getApplicationContext(), StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      // videoAd is non-null here because loadVideoAd creates it whenever this flag is set.
      videoAd.showAdDefault(CoinAwardDialogActivity.this);
    }else {
      finish();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private Unit markVideoAdReady() {
    videoAdReady = true;
    return null;
  }

  // 加载视频广告
  private void loadVideoAd() {
    if (videoAd != null) return;
    // Skips creating the video ad for awards that don't request it.
    if(awardInfo != null && !awardInfo.isAutoAddVideoAward()) return;
    String videoAdCode = awardInfo.getVideoAd();
    // The first callback marks the ad ready; the second routes to onFlowAdClosed, which asks the
    // presenter to dismiss the ad.
    videoAd = AdLoader3.createVideoAd(this, TextUtils.isEmpty(videoAdCode) ? StringDecoder.lookup("") : videoAdCode, null, new VideoAdReadyCallback(this), new FlowAdCallback(this));
    AdLoader3.load(videoAd);
  }

  // 加载信息流广告
  private void loadFlowAd() {
    if (flowAd != null) return;
    String flowAdCode = awardInfo.getFlowAd();
    // The flow ad renders into adLayout; its callback ends in showFlowAd.
    flowAd = AdLoader3.createFlowAd(this, TextUtils.isEmpty(flowAdCode) ? StringDecoder.lookup("") : flowAdCode, adLayout, new RewardAdCallback(this));
    AdLoader3.load(flowAd);
  }

  private Unit showFlowAd() {
    if (flowAd != null) {
      flowAd.showAdDefault(CoinAwardDialogActivity.this);
    }
    return null;
  }

  private Unit onAdDismissed() {
    // Skipped when no presenter exists; otherwise the presenter is cast to this screen's type to
    // reach dismissAd.
    BasePresenter basePresenter = presenter;
    if (basePresenter != null) {
      ((CoinAwardPresenter) basePresenter).dismissAd();
    }
    return null;
  }

  private void showToast(String msg) {
    Toast.makeText(CoinAwardDialogActivity.this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCoinAwarded(int coinAmount) {
    // runOnUiThread lets the presenter call this from any thread, since addCoins changes views and
    // finishes.
    runOnUiThread(() -> addCoins(coinAmount));
  }

  @Override
  public void showMessage(String msg) {
    runOnUiThread(() -> showToast(msg));
  }

  /**
   * Public entry points used by the callback classes in this package; each returns null and only
   * delegates.
   */
  public Unit onFlowAdClosed() {
    onAdDismissed();
    return null;
  }

  public Unit onAutoAddVideo() {
    showFlowAd();
    return null;
  }

  public Unit onVideoAdReady() {
    markVideoAdReady();
    return null;
  }
}
