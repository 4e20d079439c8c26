/*
 * Shows a reward-won popup as an Activity: it reads a config bean from the launching Intent, binds
 * it to the layout, and runs up to four ad workers around it. onCreate finds the views and
 * registers on EventBus. It then loads the Intent data, binds it, and preloads the double-reward
 * video, the feed ad and the close-popup ad. When the double video's reward finishes, a doubling
 * request goes out, and its result updates the number ticker through an IDoubleListener callback
 * or a main-thread WheelEvent. The popup ends through the close control, the more button, or the
 * close ad's own close callback, and onDestroy cancels the timer, destroys every worker and
 * unregisters.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Handles clicks for the close image, the double button and the more button, which onCreate
 * registers with this listener.
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by loadIntentData; when it stays null, onCreate finishes before any other code
     * reads it, so later methods use it without a null check.
     */
    private GeneralWinningDialogBean dialogBean;

    /**
     * loadTitleImage compares the title-image value against this; on a match the image is shown
     * with whatever the layout already holds, and nothing is loaded.
     */
    private static final String TITLE_PLACEHOLDER = StringDecoder.lookup("");
    private static final String TAG_KEY = StringDecoder.lookup("");

    public static final int DOUBLE_CODE = 10004;

    public static final String CONFIG = StringDecoder.lookup("");
    /**
     * 传对象
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.lookup("");

    /**
     * 传json字符串
     */
    public static final String CONFIG_STRING = StringDecoder.lookup("");


    private TextView countDownText;//关闭弹窗广告的倒计时
    private ImageView closeImage;//关闭弹窗按钮
    private TextView doubleBtn;//双倍按钮
    private TextView numAnimView;//倍数动画效果
    private TextView rewardTipText;//奖励提示文案
    private LinearLayout adLayout;//广告布局
    private ImageView newUserImage;//新人标签
    private Button moreBtn;//更多按钮
    private View animView;//执行平移动画的视图
    private TextView tipsText;//提示文字
    /**
     * Seconds left before the close control appears; the Timer thread decrements it and the main
     * thread reads it through handler posts.
     */
    private int countDown = 3;//默认广告关闭时间
    private CommonRewardGiftView giftView;
    /**
     * Computed once, when the close ad finishes loading; with the more button's jump type 3 it
     * decides between the gift path and an immediate finish.
     */
    private boolean simulateClickOpen;

    private boolean doubleAdReady;//视频广告是否预加载成功
    private boolean closeAdLoaded;//关闭弹窗广告是否预加载成功
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted from the
     * Timer thread run on the UI thread.
     */
    private Handler handler = new Handler();
    private AdWorker closeAdWorker;//点击关闭弹窗展示的广告
    private AdWorker doubleAdWorker;//双倍激励视频加载广告
    /**
     * Loaded only after the double video is shown, and shown when that video closes.
     */
    private AdWorker afterDoubleAdWorker;
    private AdWorker flowAdWorker;//信息流广告
    /**
     * Attached to every ad request through applyAdPath; loadIntentData sets it to the Intent value
     * or to a fresh default.
     */
    private SceneAdPath adPath;
    /**
     * Taken from DoubleRequestSaver at the end of onCreate; when present, onRewardFinish doubles
     * through it instead of through the controller.
     */
    private IGeneralDialogDoubleRequest doubleRequest;
    /**
     * Must exist before bindDialogData runs, because setCloseType schedules the countdown on it.
     */
    private Timer timer;
    /**
     * Holds this activity; used for the controller lookups and for the BaseActivity cast in
     * handleEvent.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private TickerView tickerView;//数字展示，带上下文动画


    /**
     * 0 hides both the double button and its multiplier tag, and any other value shows them. It is
     * called with the bean's flag once the video loads, and with 0 after the reward is earned.
     */
    private void updateDoubleState(int isShowDoubleBtn) {
        doubleBtn.setVisibility(isShowDoubleBtn == 0 ? View.GONE : View.VISIBLE);
        doubleBtn.setText(StringDecoder.lookup(""));

        numAnimView.setVisibility(isShowDoubleBtn == 0 ? View.GONE : View.VISIBLE);
        // The bean's multiple is formatted into the tag text, and the tag animation restarts on
        // every call.
        numAnimView.setText(String.format(StringDecoder.lookup(""), dialogBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        numAnimView.startAnimation(animation);
    }


    /**
     * 隐藏头图和头图flag
     */
    private void hideHeadImage(int hasHideHeadImage) {
        // Only the value 1 changes the layout; any other value keeps the head image and its
        // spacing as inflated.
        if (hasHideHeadImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            // The same bg_view is fetched again as an AdaptationImageView so its margins can be
            // zeroed.
            ImageView headImage = (AdaptationImageView) findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headImage.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            headImage.setLayoutParams(params);
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            // Clearing the top space's margins as well lets the remaining content move up into the
            // room the head image used.
            LinearLayout recommend_lout = (LinearLayout) findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams recommend_loutParams = (ViewGroup.MarginLayoutParams) recommend_lout.getLayoutParams();
            recommend_loutParams.setMargins(0, 0, 0, 0);
            recommend_lout.setLayoutParams(recommend_loutParams);
        }
    }

    /**
     * 展示关闭弹窗广告
     */
    private void showCloseAd() {
        // Has no loaded-state check, unlike the close-button path; it is reached only from the
        // gift animation's completion, after the jump-type-3 branch has checked closeAdLoaded.
        if (closeAdWorker != null) {
            closeAdWorker.show(this);
        }
    }

    /**
     * 设置新人标记
     */
    private void setNewUserTag(int isNewUser) {
        // 0 hides the new-user tag and 1 shows it; any other value leaves the tag as the layout
        // set it.
        if (isNewUser == 0) {
            newUserImage.setVisibility(View.GONE);
        } else if (isNewUser == 1) {
            newUserImage.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserImage.setVisibility(View.VISIBLE);
            // The privacy link is shown only for new users while RewardUnitUtils reports being in
            // the reward range.
            boolean inRewardRange = RewardUnitUtils.isInRewardRange();
            if (inRewardRange) {
                TextView userPrivate = (TextView) findViewById(R.id.user_private);
                userPrivate.setVisibility(View.VISIBLE);
                userPrivate.setText(Html.fromHtml(StringDecoder.lookup("")));
                userPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A prefix plus the product id replaces a placeholder inside a JSON
                        // template, and the result is handed to LaunchReflector to open the page.
                        String extra = StringDecoder.lookup("") + AdSdkManager.getPrdid();
                        String encode = StringDecoder.lookup("").replace(StringDecoder.lookup(""), extra);
                        LaunchReflector.launchFromJson(getApplicationContext(), encode);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    private void setShowTip(String showTip) {
        TextView tipText = (TextView) findViewById(R.id.sceneadsdk_show_tip);
        // A null or empty tip hides the tip view entirely instead of showing a blank line.
        if (showTip == null || showTip.isEmpty()) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(showTip);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreBtn() {
        ViewUtils.show(moreBtn);
    }


    private void setTickerVisible(int coin) {
        //控制动画的显示和隐藏
        if (coin == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    private void loadTitleImage(String hasShowTitleImage) {
        ImageView titleImage = (ImageView) findViewById(R.id.sceneadsdk_title_image);
        // Null hides the title image, the placeholder value shows it as inflated, and any other
        // value is loaded as an image URI.
        if (hasShowTitleImage == null) {
            titleImage.setVisibility(View.GONE);
        } else if (hasShowTitleImage.equals(TITLE_PLACEHOLDER)) {
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.VISIBLE);
            // Loading is asynchronous; the bitmap is set only in the completion callback.
            ImageLoader.getInstance().loadImage(hasShowTitleImage, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (titleImage != null) {
                        titleImage.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }

    /**
     * 设置广告栏是否显示
     */
    private void setAdLayoutVisible(int isShowAd) {
        final int ad = isShowAd;
        // runOnUiThread runs at once on the main thread and queues otherwise, so the ad listener
        // callbacks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(ad == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void playAnim() {
        if (animView != null) {
            // Slides vertically from one parent height above (-1.0) to one parent height below
            // (1.0) with x fixed; fillAfter keeps the view at the end position after the 1200 ms
            // run.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            translateAnimation.setDuration(1200);
            translateAnimation.setFillAfter(true);
            animView.startAnimation(translateAnimation);
        }
    }

    private void requestDouble() {
        // The caller checks that doubleRequest is non-null. Both outcomes dismiss the loading
        // dialog that onRewardFinish opened.
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int totalCoin) {
                // A callback that arrives after destruction skips all view work.
                if (isDestory()) {
                    return;
                }
                hideDialog();
                if (tickerView != null) {
                    tickerView.setText(String.valueOf(totalCoin));
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only the dialog is hidden, so the ticker keeps the pre-doubling
                // value.
                hideDialog();
            }
        });
    }


    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    /**
     * -1 hides both close controls, 0 shows the close image at once, and 1 runs a countdown first;
     * other values change nothing. Example with countDown 3: "3" shows immediately, "2" after 1 s,
     * "1" after 2 s, and at 3 s countDown reaches 0, so the image replaces the text and the timer
     * is cancelled.
     */
    private void setCloseType(int closeType) {
        if (closeType == -1) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }
        if (closeType == 0) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            countDownText.setText(String.format(StringDecoder.lookup(""), countDown));
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The decrement runs on the Timer thread, and all view changes are posted to
                    // the main-thread handler.
                    countDown--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownText.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                timer.cancel();
                            } else {
                                countDownText.setText(String.format(StringDecoder.lookup(""), countDown));
                            }
                        }
                    });
                }
            };
            // The first tick comes one second after scheduling, then one tick every second.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 预加载关闭弹窗广告，点击关闭时再展示
     */
    private void initCloseAd() {
        // Runs only when the bean names a close-popup position; otherwise closeAdWorker stays null
        // and every close path falls back to finish().
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest adWorkerParams = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(adWorkerParams);
            closeAdWorker = new AdWorker(this, adWorkerParams, null, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    //这里成功就代表了弹窗广告预加载成功了，存一下
                    closeAdLoaded = true;
                    // This is evaluated only after a successful load, so simulateClickOpen stays
                    // false whenever the close ad is not ready; it may also rewrite the more
                    // button's text.
                    simulateClickOpen = calculateOpenSimulateClick();
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringDecoder.lookup("");
                    String log = StringDecoder.lookup("") + errorMsg;
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }


                @Override
                public void onAdShowFailed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }


                @Override
                public void onAdClosed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    // When the close ad is dismissed, the popup ends; the close button and gift
                    // paths rely on this to finish the activity.
                    finish();
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }
            });
            closeAdWorker.load();
        }
    }

    private void reportWinningEvent(String action) {
        // Sends one stats event carrying the action, the reward as a string, the coin source and
        // the source title.
        HashMap map = new HashMap<>();
        map.put(StringDecoder.lookup(""), action);
        map.put(StringDecoder.lookup(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.lookup(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.lookup(""), dialogBean.getFromTitle());
        AdStatsReporter.getInstance(this).reportMap(StringDecoder.lookup(""), map);
    }

    /**
     * 加载关联的参数
     */
    private void loadIntentData() {
        try {
            Intent dataIntent = getIntent();
            // A JSON string extra takes precedence over a serializable bean; with neither, a toast
            // is shown and dialogBean stays null, so onCreate finishes.
            if (dataIntent.getStringExtra(CONFIG_STRING) != null) {
                dialogBean = JSON.parseObject(dataIntent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else if (dataIntent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) dataIntent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();
            }
            // The ad path is read in the same try, so an exception while parsing the bean skips
            // this assignment as well.
            Parcelable sceneAdPath = dataIntent.getParcelableExtra(StringDecoder.lookup(""));
            if (sceneAdPath != null) {
                adPath = (SceneAdPath) sceneAdPath;
            } else {
                // Falls back to a default path so applyAdPath has a value to attach.
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    private void loadAfterDoubleAd() {
        // Called from the double video's onAdShowed; with no position configured nothing loads,
        // and the video's onAdClosed then finds no worker to show.
        if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            SceneAdRequest adWorkerParams = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
            applyAdPath(adWorkerParams);
            afterDoubleAdWorker = new AdWorker(this, adWorkerParams);
            afterDoubleAdWorker.load();
        }
    }

    /**
     * 处理更多按钮的显示和文案
     */
    private void setMoreBtn(int isShowMoreTxt, String text) {
        // Only 1 shows the more button; it uses the bean's text, or a default label when that text
        // is null or empty.
        if (isShowMoreTxt == 1) {
            moreBtn.setText((text == null || text.isEmpty()) ? StringDecoder.lookup("") : text);
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

    private void openGift() {
        // The gift view is created once and added to the decor view at MATCH_PARENT (-1) in both
        // dimensions, so it covers the whole window.
        if (giftView == null) {
            giftView = new CommonRewardGiftView(this);
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            contentView.addView(giftView, -1, -1);
        }
        // When the gift animation completes, the close ad is shown, and closing that ad finishes
        // the activity.
        giftView.openGiftAnimation(() -> {
            showCloseAd();
        });
    }

    private void bindDialogData() {
        // Repeats onCreate's null guard so this method is safe to call on its own.
        if (dialogBean == null) {
            finish();
            return;
        }

        /**
         * 关闭弹窗按钮或者两个按钮的倒计时
         */
        setCloseType(dialogBean.getCloseType());
        setNewUserTag(dialogBean.getNewUser());
        setShowTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        setMoreBtn(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());

        //有第三方双倍前的金币文案时优先展示
        if (dialogBean.getThirdPartyDoubleBefore() == null || dialogBean.getThirdPartyDoubleBefore() == null) {
            String numText = String.valueOf(dialogBean.getReward());
            // A pattern that embeds the digit count (3 for a reward of 350) is formatted with 0
            // and set without animation, and then the real number is set, so the ticker animates
            // from that starting text to the value.
            tickerView.setText(
                    String.format(StringDecoder.lookup("") + numText.length() + StringDecoder.lookup(""), 0), false
            );
            tickerView.setText(numText);
        } else {
            String numText = String.valueOf(dialogBean.getThirdPartyDoubleBefore());
            tickerView.setText(
                    String.format(StringDecoder.lookup("") + numText.length() + StringDecoder.lookup(""), 0), false
            );
            tickerView.setText(numText);
        }

        // A reward tip switches the unit display from unit1 to unit2 and shows the tip text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogBean.getRewardTip());
        }
        setAdLayoutVisible(dialogBean.getIsShowAd());
        // The reward doubles as the ticker-row sentinel described at setTickerVisible.
        setTickerVisible(dialogBean.getReward());
        playAnim();
        // The window name, when set, is reported once each time the data is bound.
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            AdStatsReporter.getInstance(getApplicationContext()).reportSingle(dialogBean.getWindowName());
        }
    }

    /**
     * 双倍视频
     */
    private void initDoubleAd() {
        if (dialogBean != null) {
            // Creates the video worker only when the double button is enabled and no worker exists
            // yet. The button becomes visible only after the video loads.
            if (dialogBean != null && dialogBean.getIsShowDoubleBtn() == 1 && doubleAdWorker == null) {
                //初始化双倍视频广告
                SceneAdRequest adWorkerParams = new SceneAdRequest(dialogBean.getPosition());
                applyAdPath(adWorkerParams);
                doubleAdWorker = new AdWorker(this, adWorkerParams, null, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        if (dialogBean != null) {
                            doubleAdReady = true;
                            updateDoubleState(dialogBean.getIsShowDoubleBtn());
                            StringDecoder.lookup("");
                            StringDecoder.lookup("");
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        StringDecoder.lookup("");
                        String log = StringDecoder.lookup("") + errorMsg;
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                    }

                    // The follow-up ad is loaded once the video starts showing, so it can be ready
                    // by the time the video closes.
                    @Override
                    public void onAdShowed() {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");

                        loadAfterDoubleAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                    }

                    @Override
                    public void onAdClosed() {
                        //视频关闭后展示双倍后的广告
                        if (afterDoubleAdWorker != null) {
                            afterDoubleAdWorker.show(GeneralWinningDialog.this);
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                    }

                    // Runs after the reward is earned and picks exactly one doubling route: a
                    // third-party JSON request, then the saved doubleRequest, then the wheel-coin
                    // request.
                    @Override
                    public void onRewardFinish() {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        // Hiding the double button here stops a second video from being started
                        // for the same reward.
                        updateDoubleState(0);
                        // Opens the loading dialog, which requestDouble's callbacks or
                        // handleEvent's WheelEvent cases 11 and 12 close.
                        showDialog();
                        /**
                         * 有双倍请求json时直接请求第三方双倍，否则走原有的金币双倍请求
                         */
                        if(dialogBean.getRequestDoubleJsonString()!=null){
                            WinningDialogController.getIns(context).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                        }else if(doubleRequest!=null){
                            requestDouble();
                        }else{
                            WinningDialogController.getIns(context).requestWheelCoinDouble(
                                    dialogBean.getCoinDetailId(),
                                    dialogBean.getBusinessType(),
                                    dialogBean.getCoinDetailType()
                            );

                        }
                    }
                });
                doubleAdWorker.load();
            }
        }
    }

    /**
     * 信息流广告
     */
    private void initFlowAd() {
        // Runs only when the ad row is enabled and no feed worker exists; the ad renders into
        // xmSceneAdContainer.
        if (dialogBean != null && dialogBean.getIsShowAd() == 1 && flowAdWorker == null) {
            //初始化广告组件
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest mBannerAdRequest = new SceneAdRequest(dialogBean.getFlowPosition());
            applyAdPath(mBannerAdRequest);
            flowAdWorker = new AdWorker(this, mBannerAdRequest, adWorkerParams, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, together with the background reveal
                    // animation.
                    if (flowAdWorker != null) {
                        flowAdWorker.show(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringDecoder.lookup("");
                    String log = StringDecoder.lookup("") + errorMsg;
                    //隐藏广告栏
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClicked() {
                    // A click on the feed ad is also reported as a winning-popup event.
                    reportWinningEvent(StringDecoder.lookup(""));
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");

                }

                @Override
                public void onAdShowed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    //隐藏广告栏
                    setAdLayoutVisible(0);
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    //隐藏广告栏
                    setAdLayoutVisible(0);
                }

                @Override
                public void onStimulateSuccess() {
                }

            });

            flowAdWorker.load();
        }
    }

    /**
     * 根据点击次数计算是否开启模拟点击
     */
    public boolean calculateOpenSimulateClick() {
        // Applies only to jump type 3 with a simulate-click config. For example, with current
        // count 7, threshold 3 and every 2, realTime is 4 and 4 % 2 == 0, so this returns true and
        // relabels the more button; a count of 6 gives 3 % 2 == 1, so it returns false.
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int realTime = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int frequency = dialogBean.getSimulateClick().getEveryNumTimes();
            if (realTime > 0) {
                // A frequency of 0 turns the feature on for every count past the threshold and
                // also avoids division by zero.
                if (frequency == 0 || realTime % frequency == 0) {
                    moreBtn.setText(StringDecoder.lookup(""));
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation on every finish path, since they all pass through this
        // override.
        overridePendingTransition(0, 0);
    }

    /**
     * Delivered on the main thread. Case 12 closes the loading dialog and shows the after-doubling
     * text, or reward × multiple (100 × "2" → 200). Case 11 only closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 12:// 刷新双倍后的金币展示
                ((BaseActivity) context).hideDialog();
                if(dialogBean.getThirdParthDoubleAfter()!=null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                }else{
                    // The multiple is a string; Integer.parseInt throws NumberFormatException when
                    // it is not a plain integer.
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    int doubleReward = dialogBean.getReward() * multiple;
                    tickerView.setText(String.valueOf(doubleReward));
                }
                break;
            case 11:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            // With a loaded close ad, the ad is shown and the content is made INVISIBLE, keeping
            // its layout space; finishing then waits for the ad's onAdClosed. Without one, the
            // popup finishes at once.
            if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded) {
                closeAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            // The fixed launch and the stats report run on both close branches.
            LaunchReflector.launchFromJson(this, StringDecoder.lookup(""));
            reportWinningEvent(StringDecoder.lookup(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Jump types: -1 reports and finishes; 1 shows the close ad with an optional toast, or
            // finishes; 0 runs a WeChat task, reports and finishes; 2 finishes; 3 uses the gift
            // path; 4 reports, launches and finishes. Any other value does nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String text = dialogBean.getMoreBtnText();
                AdStatsReporter.getInstance(this).reportDetails(
                        dialogBean.getFromTitle(),
                        StringDecoder.lookup("") + text,
                        ""
                );
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {//关闭
                // Unlike the close image, this branch leaves the content visible while the close
                // ad plays.
                if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded && closeAdWorker != null) {
                    closeAdWorker.show(this);
                    String tipMessage = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtils.showSingleToast(this, tipMessage);
                    }

                } else {
                    finish();
                }
                reportWinningEvent(StringDecoder.lookup(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {//微任务
                String text = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.lookup(""));
                reportWinningEvent(StringDecoder.lookup(""));
                AdStatsReporter.getInstance(this).reportDetails(
                        dialogBean.getFromTitle(),
                        StringDecoder.lookup("") + text,
                        ""
                );
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // The gift path needs the simulate flag and a loaded close ad; otherwise the
                // button just closes the popup.
                if (simulateClickOpen && closeAdLoaded && closeAdWorker != null) {
                    openGift();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String text = dialogBean.getMoreBtnText();
                AdStatsReporter.getInstance(this).reportDetails(
                        dialogBean.getFromTitle(),
                        StringDecoder.lookup("") + text,
                        ""
                );
                LaunchReflector.launchFromJson(this, StringDecoder.lookup(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportWinningEvent(StringDecoder.lookup(""));
            AdStatsReporter.getInstance(this).reportDetails(
                    dialogBean.getFromTitle(),
                    StringDecoder.lookup(""),
                    ""

            );
            // The click is reported either way; without a loaded video the user gets a toast and
            // the popup stays open.
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before bindDialogData, which writes to them, and the timer is
        // created before setCloseType needs it.
        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdReady = false;
        closeAdLoaded = false;
        context = this;
        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);

        /**
         * 从assets读取字体
         */
        Typeface custom_font = Typeface.createFromAsset(getAssets(), StringDecoder.lookup(""));

        //设置数字展示的字体
        tickerView.setTypeface(custom_font);




        countDownText = (TextView) findViewById(R.id.sceneAdSdk_count_down_close);
        closeImage = (ImageView) findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);

        timer = new Timer();
        newUserImage = (ImageView) findViewById(R.id.sceneAdSdk_newUser);
        doubleBtn = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleBtn.setOnClickListener(this);
        numAnimView = (TextView) findViewById(R.id.sceneAdSd_num_anim);
        moreBtn = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);


        adLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = (TextView) findViewById(R.id.tv_reward_tip);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        // Registered before the Intent is read; onDestroy, which also runs after the early finish,
        // unregisters it.
        EventBus.getDefault().register(this);

        loadIntentData();

        if (dialogBean == null) {
            finish();
            return;
        } else {
            // With no unit in the bean, both unit views get the default from RewardUnitUtils;
            // otherwise only unit1 receives the bean's unit.
            if (dialogBean.getRewardUnit() == null) {
                RewardUnitUtils.applyRewardUnit((TextView) findViewById(R.id.general_winning_unit1));
                RewardUnitUtils.applyRewardUnit((TextView) findViewById(R.id.general_winning_unit2));
            } else {
                ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
            }
            if (!TextUtils.isEmpty(dialogBean.getTips())) {
                tipsText.setVisibility(View.VISIBLE);
                // Tips are rendered as HTML.
                tipsText.setText(Html.fromHtml(dialogBean.getTips()));
            }
        }


        bindDialogData();

        // The three ad workers are started only after binding, so the double button's visibility
        // from updateDoubleState overrides the layout default.
        initDoubleAd();
        initFlowAd();

        initCloseAd();
        /**
         * 延迟显示更多按钮
         */
        long delayTime = dialogBean.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button until the runnable shows it; 0 or less leaves the
        // visibility that setMoreBtn chose.
        if (delayTime > 0) {
            ViewUtils.hide(moreBtn);
            ThreadUtils.runInUIThreadDelayed(showMoreBtnRunnable, delayTime);
        }
        // Read last, yet still before any video reward can arrive, which is when onRewardFinish
        // consults it.
        doubleRequest = DoubleRequestSaver.peek();


    }


    /**
     * Kept in a field so onDestroy can remove this exact instance from the UI-thread queue.
     */
    private Runnable showMoreBtnRunnable = () -> {
        showMoreBtn();
    };

    @Override
    protected void onDestroy() {
        // Cancels the countdown, destroys each ad worker that was created, drops the saved double
        // request, removes the pending more-button runnable and unregisters from EventBus.
        super.onDestroy();
        AdSdkManager.postEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
        if (timer != null) {
            timer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }
        if (afterDoubleAdWorker != null) {
            afterDoubleAdWorker.destroy();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(showMoreBtnRunnable);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the popup can only be left through its own controls or the
        // ad flows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the feed ad loads, to reveal its background and play the entrance animation.
     */
    public void openFlowAdAnimation() {
        View backgroundView = findViewById(R.id.sceneAdSd_ad_bg);
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim));
    }
}
