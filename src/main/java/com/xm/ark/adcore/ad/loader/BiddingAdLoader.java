/*
 * Base for ad loaders that bid by server-to-server pricing, turning the S2S price and bid outcomes
 * into prices in cents, load-mode flags and statistics reports. applyS2sPrice stores the bid id,
 * price and tracking ids, sets the source ECPM, restarts the load timeout and signals price
 * success. The biddingECPMLoss and biddingECPMWin overrides record the competing loader, compute a
 * price in cents, swap the flags 4 and 8, run a subclass hook and report the request. Subclasses
 * supply the hooks for loss, win and load start.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.AdStatisticsReporter;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * 竞价参数
     */
    protected String bidId;
    protected Double s2sPrice;
    /**
     * A non-empty value lets biddingECPMWin report the win; lossTrackingId does the same for
     * losses.
     */
    protected String winTrackingId;
    protected String lossTrackingId;
    /**
     * Set on a loss to the loader that outbid this one; its ECPM is the basis of bidPriceCents.
     */
    protected AdLoader topLoader;
    /**
     * Set on a win; calcWinPriceCents reads it, so it is assigned before that call.
     */
    protected AdLoader winLoader;
    protected int bidPriceCents; //单位：分
    protected int winPriceCents; //单位：分

    @Deprecated
    protected boolean bidWon;

    public BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams requestInfo, String loader_name) {
        super(context, source, positionConfigItem, listener, requestInfo, loader_name);
    }

    protected abstract void onLossReported();

    protected abstract void onWinReported();

    protected abstract void onLoadStarted();

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);

        // Outside bidding mode the override does nothing beyond the superclass call.
        if (isBiddingMode()) {
            topLoader = adLoader;
            bidPriceCents = ecpmToCents(topLoader.getEcpmByProperty());
            bidWon = false;
            //竞价损失,清除优先级成功标志，添加竞价损失标志
            addLoadMode(8);
            // 清除优先级成功标志
            removeLoadMode(4);

            String msg = StringDecoder.decode("") + topLoader.getEcpmByProperty()
                    + StringDecoder.decode("") + bidPriceCents + StringDecoder.decode("");
            String sourceMsg = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + bidPriceCents + StringDecoder.decode("");
            onLossReported();
            String positionMsg = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + bidPriceCents;
            // The load-failure statistic is skipped while the config manager reports itself
            // blocked.
            if (!AdConfigManager.getInstance().isBlocked()) {
                loadFailStat(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(lossTrackingId)) {
                // The report carries false and the loss price in cents.
                AdStatisticsReporter.reportAdRequest(mStatisticsAdBean,
                        false, bidPriceCents);
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);

        if (isBiddingMode()) {
            winLoader = adLoader;
            winPriceCents = calcWinPriceCents();
            bidWon = true;
            //优先级成功,清除竞价失败标志，添加优先级成功标志
            addLoadMode(4);
            // 清除竞价损失标志
            removeLoadMode(8);

            String msg = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + winPriceCents + StringDecoder.decode("");
            onWinReported();
            String positionMsg = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + winPriceCents;
            if (!TextUtils.isEmpty(winTrackingId)) {
                // The report carries true and the win price in cents.
                AdStatisticsReporter.reportAdRequest(mStatisticsAdBean,
                        true, winPriceCents);
            }
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    protected void applyS2sPrice(String bidId, Double s2sPrice, String winTrackingId, String lossTrackingId) {
        this.bidId = bidId;
        this.s2sPrice = s2sPrice;
        this.winTrackingId = winTrackingId;
        this.lossTrackingId = lossTrackingId;
        // The S2S price becomes this source's current ECPM before the timeout is reset.
        setCurADSourceEcpmPrice(s2sPrice);
        // 竞价，更新S2S回传的价格时，重置固定超时时长
        resetLoadAdTimeOutHandler();
        // The time comes from uptimeMillis, a monotonic clock since boot, so it is unaffected by
        // wall-clock changes.
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());

        String msg = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + s2sPrice;
        biddingS2SGetPriceSuccess();
    }

    /**
     * Adds the configured loss price to the ECPM, scales by 100 and truncates toward zero: an ECPM
     * of 12.345 with a loss price of 0.5 gives 12.845, which becomes 1284.5 and then 1284 cents.
     */
    protected int ecpmToCents(double price) {
        BigDecimal lossPrice = AdConfigManager.getInstance().getLossPrice();
        return BigDecimal.valueOf(price).add(lossPrice).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    protected void startBidCountdown() {
        String msg = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId
                + StringDecoder.decode("");
        // The countdown starts before the subclass hook runs.
        startCountTime();
        onLoadStarted();
    }

    /**
     * Picks a random whole number from 1 to 5 as cents and takes the smaller of this loader's ECPM
     * minus those cents and the winner's ECPM plus the configured win price. For an own ECPM of
     * 10.00, a winner at 8.00, a win price of 0.5 and a draw of 3, that is min(9.97, 8.5) = 8.5,
     * or 850 cents. Negative results clamp to 0.
     */
    protected int calcWinPriceCents() {
        BigDecimal winPrice = AdConfigManager.getInstance().getWinPrice();
        double random = Math.random();
        random = 1 + random * 5;
        random = Math.floor(random);
        // Without a winLoader the comparison uses this loader's own ECPM.
        double betweenPrice = (winLoader != null ? winLoader.getEcpmByProperty() : getEcpmByProperty());
        double realPrice = Math.min(getEcpmByProperty() - random * 0.01D, betweenPrice + winPrice.doubleValue());
        return Math.max(0, BigDecimal.valueOf(realPrice).multiply(BigDecimal.valueOf(100)).intValue());
    }
}
