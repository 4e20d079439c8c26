/*
 * Chooses which ad loader to build for one ad slot. The source type of the ad source is checked
 * first, and only one encoded source type is handled. Within that source, the slot's numeric ad
 * type picks the concrete worker class. Every worker gets the same six arguments passed through
 * unchanged. Any other source or unlisted ad type produces no loader, so callers must handle a
 * null result.
 */
package unnamed;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context,
                                        AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener,
                                        AdWorkerParams adWorkerParams,
                                        String innerSdkPositionId) {

        // A null source becomes an empty type, so the equals check below simply fails instead of
        // throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item yields -1, which matches no case and leaves the loader null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;
        //需要根据sourceType是否支持该广告代码位
        if (sourceType.equals(StringDecoder.decode("T1BZVUE="))) {

                // Ad types 2 through 15 are mapped here; any other value falls through with
                // adLoader still null.
                switch (adType) {
                    case 2:
                        adLoader = new BaiduSplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 3:
                        adLoader = new BaiduRewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 4:
                        adLoader = new FullVideoAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 5:
                        adLoader = new FullVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 6:
                        adLoader = new BaiduFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 7:
                        adLoader = new BaiduFeedAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 8:
                        adLoader = new BaiduNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 9:
                        adLoader = new BaiduNativeFeedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    // Types 9 and 10 share the same loader class.
                    case 10:
                        adLoader = new BaiduNativeFeedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 11:
                        adLoader = new BaiduExpressInterstitialLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 12:
                        adLoader = new BaiduNativeAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    case 13:
                        adLoader = new BaiduExpressAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    // Type 14 reuses the loader built for type 8.
                    case 14:
                        adLoader = new BaiduNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                    // Type 15 reuses the loader built for type 13.
                    case 15:
                        adLoader = new BaiduExpressAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
                        break;
                }
        }
        // 67108864 ms is less than a day after the epoch, so this prints only if the device clock
        // reads earlier than that.
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Null when the source type did not match or the ad type had no case.
        return adLoader;
    }
}
