package com.xm.ark.adcore.core;

import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.ExtraConfig;
import unnamed.Filter;

/**
 * 场景广告参数
 */
public class SceneAdParams {

    public static class Builder {
        private String appName;
        private String appPackageName;
        private boolean isOffLineAd;
        private String adCode;
        private int adCount;
        private String adPosition;
        private String adSource;
        private String adType;
        private String adTitle;
        private String adAction;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private String appKey;
        private ResultCallback<Boolean> booleanCallback;
        private String baiduAppId;
        private int width;
        private boolean enabled;
        private boolean clickable;
        private String channel;
        private boolean autoPlay;
        private String buttonText;
        private String bannerUrl;
        private String cacheKey;
        private List<String> keywords;
        private AdConfig.Option configOption;
        private boolean closeOnClick;
        private boolean dismissible;
        private String csjAppId;
        private int height;
        private String deepLink;
        private int maxCount;
        private String description;
        private String dialogTitle;
        private String dspName;
        private boolean fullScreen;
        private String errorMsg;
        private String extra;
        private String extraInfo;
        private boolean allowSkip;
        private String gdtAppId;
        private int priority;
        private String groupIds;
        private String iconUrl;
        private boolean enableInnerTrack;
        private String scene;
        private String localeTag;
        private String packageName;
        private boolean hasWatermark;
        private String privacyUrl;
        private String proUrl;
        private String templateId;
        private String styleName;
        private String videoUrl;
        private String coverUrl;
        private boolean showGotoLive;
        private String appId;
        private Class<? extends Filter<Runnable>> filterClass;
        private RemoteViews remoteViews;
        private String brandName;
        private List<String> extraList;
        private String appTag;
        private List<String> excludedApps;
        private String adId;
        private String enableProductId;
        private String actionText;
        private Callbacks callbacks;
        private String callbackTag;
        private String descriptionText;
        private String msid;
        private RequestHeaderHandler requestHeaderHandler;
        private Map<String, List<String>> requestHeaders;
        private String adSid;
        private boolean interstitial;
        private String appChannelConf;
        private boolean animateEnter;
        private String dataIndex;
        private boolean enableInnerAttribution;
        private String configRef;
        private boolean enableMultipleImages;
        private String cookie;
        private boolean hasUserLevelConfig;
        private ExtraConfig extraConfig;

        @Override
        public String toString() {
            return new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(adCount)
                    .append(StringDecoder.decode(""))
                    .append(creativeId)
                    .append(StringDecoder.decode(""))
                    .append(scene)
                    .append(StringDecoder.decode(""))
                    .append(adType)
                    .append(StringDecoder.decode(""))
                    .append(extraInfo)
                    .append(StringDecoder.decode(""))
                    .append(adId)
                    .append(StringDecoder.decode(""))
                    .append(subChannel)
                    .append(StringDecoder.decode(""))
                    .append(dataIndex)
                    .append(StringDecoder.decode(""))
                    .append(errorMsg)
                    .append(StringDecoder.decode(""))
                    .append(localeTag)
                    .append(StringDecoder.decode(""))
                    .append(adAction)
                    .append(StringDecoder.decode(""))
                    .append(advertConf)
                    .append(StringDecoder.decode(""))
                    .append(expiry)
                    .append(StringDecoder.decode(""))
                    .append(enableProductId)
                    .append(StringDecoder.decode(""))
                    .append(templateId)
                    .append(StringDecoder.decode(""))
                    .append(callbackTag)
                    .append(StringDecoder.decode(""))
                    .append(dspName)
                    .append(StringDecoder.decode(""))
                    .append(buttonText)
                    .append(StringDecoder.decode(""))
                    .append(appTag)
                    .append(StringDecoder.decode(""))
                    .append(channel)
                    .append(StringDecoder.decode(""))
                    .append(cacheKey)
                    .append(StringDecoder.decode(""))
                    .append(appVersionName)
                    .append(StringDecoder.decode(""))
                    .append(secondaryCacheKey)
                    .append(StringDecoder.decode(""))
                    .append(height)
                    .append(StringDecoder.decode(""))
                    .append(width)
                    .append(StringDecoder.decode(""))
                    .append(bannerUrl)
                    .append(StringDecoder.decode(""))
                    .append(videoUrl)
                    .append(StringDecoder.decode(""))
                    .append(adTitle)
                    .append(StringDecoder.decode(""))
                    .append(descriptionText)
                    .append(StringDecoder.decode(""))
                    .append(bidInfo)
                    .append(StringDecoder.decode(""))
                    .append(configOption)
                    .append(StringDecoder.decode(""))
                    .append(requestHeaderHandler)
                    .append(StringDecoder.decode(""))
                    .append(iconUrl)
                    .append(StringDecoder.decode(""))
                    .append(packageName)
                    .append(StringDecoder.decode(""))
                    .append(appChannelConf)
                    .append(StringDecoder.decode(""))
                    .append(secondaryIconUrl)
                    .append(StringDecoder.decode(""))
                    .append(appVersionCode)
                    .append(StringDecoder.decode(""))
                    .append(coverUrl)
                    .append(StringDecoder.decode(""))
                    .append(groupIds)
                    .append(StringDecoder.decode(""))
                    .append(metaInfo)
                    .append(StringDecoder.decode(""))
                    .append(appKey)
                    .append(StringDecoder.decode(""))
                    .append(cookie)
                    .append(StringDecoder.decode(""))
                    .append(adCode)
                    .append(StringDecoder.decode(""))
                    .append(msid)
                    .append(StringDecoder.decode(""))
                    .append(appId)
                    .append(StringDecoder.decode(""))
                    .append(existsLoginModule)
                    .append(StringDecoder.decode(""))
                    .append(proUrl)
                    .append(StringDecoder.decode(""))
                    .append(appName)
                    .append(StringDecoder.decode(""))
                    .append(appPackageName)
                    .append(StringDecoder.decode(""))
                    .append(gameAppId)
                    .append(StringDecoder.decode(""))
                    .append(adPosition)
                    .append(StringDecoder.decode(""))
                    .append(gdtAppId)
                    .append(StringDecoder.decode(""))
                    .append(dialogTitle)
                    .append(StringDecoder.decode(""))
                    .append(adSource)
                    .append(StringDecoder.decode(""))
                    .append(extra)
                    .append(StringDecoder.decode(""))
                    .append(businessType)
                    .append(StringDecoder.decode(""))
                    .append(allowSkip)
                    .append(StringDecoder.decode(""))
                    .append(autoPlay)
                    .append(StringDecoder.decode(""))
                    .append(deepLink)
                    .append(StringDecoder.decode(""))
                    .append(csjAppId)
                    .append(StringDecoder.decode(""))
                    .append(extraList)
                    .append(StringDecoder.decode(""))
                    .append(keywords)
                    .append(StringDecoder.decode(""))
                    .append(dismissible)
                    .append(StringDecoder.decode(""))
                    .append(animateEnter)
                    .append(StringDecoder.decode(""))
                    .append(extraLoadParam)
                    .append(StringDecoder.decode(""))
                    .append(extraPayload)
                    .append(StringDecoder.decode(""))
                    .append(errorBody)
                    .append(StringDecoder.decode(""))
                    .append(baiduAppId)
                    .append(StringDecoder.decode(""))
                    .append(brandName)
                    .append(StringDecoder.decode(""))
                    .append(enableInnerAttribution)
                    .append(StringDecoder.decode(""))
                    .append(enableInnerTrack)
                    .append(StringDecoder.decode(""))
                    .append(errorHeader)
                    .append(StringDecoder.decode(""))
                    .append(extraRewardParamCreator)
                    .append(StringDecoder.decode(""))
                    .append(errorCallback)
                    .append(StringDecoder.decode(""))
                    .append(fullScreen)
                    .append(StringDecoder.decode(""))
                    .append(configRef)
                    .append(StringDecoder.decode(""))
                    .append(hasUserLevelConfig)
                    .append(StringDecoder.decode(""))
                    .append(privacyUrl)
                    .append(StringDecoder.decode(""))
                    .append(sceneParams)
                    .append(StringDecoder.decode(""))
                    .append(description)
                    .append(StringDecoder.decode(""))
                    .append(actionText)
                    .append(StringDecoder.decode(""))
                    .append(remoteViews)
                    .append(StringDecoder.decode(""))
                    .append(enableMultipleImages)
                    .append(StringDecoder.decode(""))
                    .append(interstitial)
                    .append(StringDecoder.decode(""))
                    .append(closeOnTap)
                    .append(StringDecoder.decode(""))
                    .append(closeOnClick)
                    .append(StringDecoder.decode(""))
                    .append(hasWatermark)
                    .append(StringDecoder.decode(""))
                    .append(beforeRequestHook)
                    .append(StringDecoder.decode(""))
                    .append(clickable)
                    .append(StringDecoder.decode(""))
                    .append(interceptHandler)
                    .append(StringDecoder.decode(""))
                    .append(adCallback)
                    .append(StringDecoder.decode(""))
                    .append(beforeLogoutHint)
                    .append(StringDecoder.decode(""))
                    .append(imageDownloadHandler)
                    .append(StringDecoder.decode(""))
                    .append(booleanCallback)
                    .append(StringDecoder.decode(""))
                    .append(extraConfig)
                    .append(StringDecoder.decode(""))
                    .append(rewardCallback)
                    .append(StringDecoder.decode(""))
                    .append(wxLoginCallback)
                    .append(StringDecoder.decode(""))
                    .append(filterClass)
                    .append(StringDecoder.decode(""))
                    .append(callbacks)
                    .append(StringDecoder.decode(""))
                    .append(adSid)
                    .append(StringDecoder.decode(""))
                    .append(styleName)
                    .append(StringDecoder.decode(""))
                    .append(Arrays.deepToString(logConfigs))
                    .append(StringDecoder.decode(""))
                    .append(enabled)
                    .append(StringDecoder.decode(""))
                    .append(maxCount)
                    .append(StringDecoder.decode(""))
                    .append(excludedApps)
                    .append(StringDecoder.decode(""))
                    .append(priority)
                    .append(StringDecoder.decode(""))
                    .append(countDownCount)
                    .append(StringDecoder.decode(""))
                    .append(showGotoLive)
                    .append(StringDecoder.decode(""))
                    .append(extraRewardRequestArgs)
                    .append(StringDecoder.decode(""))
                    .append(isOffLineAd)
                    .append(StringDecoder.decode(""))
                    .append(requestHeaders)
                    .append(StringDecoder.decode(""))
                    .toString();
        }
    }
}
