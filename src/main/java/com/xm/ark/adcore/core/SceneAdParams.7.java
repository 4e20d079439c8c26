/*
 * Collects scene-ad configuration through a chained builder and passes every value to one
 * SceneAdParams constructor. Each setter stores its argument in a builder field, sometimes under a
 * different name, and returns the same builder, so calls can chain in any order. Some setters also
 * raise a companion boolean that marks the value as given. build() checks each such marker and
 * uses the matching static default on SceneAdParams when the marker is false. Every other value
 * reaches the constructor exactly as stored, so an unset reference field arrives as null, an int
 * as 0 and a boolean as false.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.widget.RemoteViews;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import java.util.List;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.Filter;

/**
 * Target of Builder. Its static default values, such as defaultCloseOnTap and defaultEnabled, are
 * what build() passes whenever a builder value was not marked as set.
 */
public class SceneAdParams {
    // Fluent builder for SceneAdParams.
    public static class Builder {

        private String adTitle;
        private String adCode;
        private boolean enabled;
        /**
         * Marker for clickable: while false, build() passes defaultClickable instead of the stored
         * clickable value.
         */
        private boolean dataLoaded;
        private String iconUrl;
        private int activityChannel;
        private String adSource;
        private String appId;
        private String appName;
        private String bannerUrl;
        /**
         * Marker for activityChannel: build() takes activityChannel only when this is true, and
         * defaultActivityChannel otherwise.
         */
        private boolean splashSlogan;
        private String bQGameAppid;
        /**
         * Marker for shumengInitListener: while false, build() substitutes
         * defaultShumengInitListener.
         */
        private boolean bannerVisible;
        private Class<? extends IBeforeLogoutHint> logoutHintClass;
        private String channel;
        /**
         * Handed to the constructor as it is, with no default fallback.
         */
        private AuditModeHandler<Boolean> flagHolder;
        private String description;
        /**
         * Written by setMaxCount2 and passed with no marker or fallback. It is separate from the
         * maxCount/hasMaxCount pair that build() resolves.
         */
        private int adCount;
        /**
         * Marker for isFullscreen, raised by setUseDefaultCount. While false, build() uses
         * defaultIsFullscreen.
         */
        private boolean autoPlay2;
        private boolean closeOnClick;
        /**
         * Marker for enabled, raised by setPageEnabled. While false, build() uses defaultEnabled.
         */
        private boolean autoRefresh;
        private boolean clickable;
        private String adPosition;
        private boolean clickable2;
        private String canWriteLogFile;
        private String iconUrl2;
        private String csjAppId;
        private List<String> keywords;
        private DeviceConfig.Motion extraInfo;
        private boolean animateEnter;
        /**
         * Marker for animateEnter, raised by setAnimated. While false, build() uses
         * defaultAnimateEnter.
         */
        private boolean animateSet;
        private boolean allowSkip;
        /**
         * Marker for clickable3: while false, build() substitutes defaultClickable3.
         */
        private boolean autoClose;
        private String callbackTag;
        private int csjMediationAppId;
        private String buttonText;
        private int heightDp;
        private String contentType;
        /**
         * Marker for closeOnTap, raised by setNewLayout. While false, build() uses
         * defaultCloseOnTap.
         */
        private boolean umAppSecret;
        /**
         * Marker for autoPlay3: while false, build() substitutes defaultAutoPlay3.
         */
        private boolean landscape;
        private String adSource2;
        private String brandName;
        /**
         * Marker for callbackTag: while false, build() substitutes defaultCallbackTag.
         */
        private boolean autoPlay;
        private boolean isFullscreen;
        private String deepLink;
        private String descriptionText;
        private String enableMTrack;
        private boolean privacyCategory;
        /**
         * Marker for hasDurationAndFlag, raised by setInteractive. While false, build() uses
         * defaultHasDurationAndFlag.
         */
        private boolean hasDelay;
        /**
         * Marker for fullScreen: while false, build() substitutes defaultFullScreen.
         */
        private boolean hasRemoteImage;
        private String actionText;
        private String styleName;
        private String enableProductId;
        private boolean hasDurationAndFlag;
        private String adType;
        private String dspName;
        private String bannerText;
        private String footer;
        private String buttonText2;
        private String extraInfo2;
        /**
         * Marker for buttonText, raised by setButtonText2. While false, build() uses
         * defaultButtonText.
         */
        private boolean footerEnabled;
        private String appTag2;
        private Class<? extends Filter<Runnable>> buttonLabel;
        private RemoteViews remoteViews;
        private String expiry;
        /**
         * Holds the same list reference given to setImageList. The builder does not copy it, so
         * changes the caller makes to that list before build() are still seen.
         */
        private List<String> extraList;
        private String channel2;
        private String appPversionCode;
        private String appName2;
        private String coverUrl;
        private Callbacks configRef;
        private String cookie;
        private String ctaLabel;
        private String errorMsg;
        private String imei;
        private boolean strictMode;
        private boolean adTalkAppKey;
        private String appVersion;
        /**
         * Stores a Class object, not an instance, and passes it to the constructor unchanged.
         */
        private Class<? extends IThirdPartyStatistics> statisticsClass;
        private boolean closeOnTap;
        private String routeLabel;
        private String gdtAppId;

        /**
         * The tracking id is kept in cookie, so it reaches the constructor in the cookie position.
         */
        public Builder setTrackingId(String trackingId) {
            this.cookie = trackingId;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setBrandName(String brandName) {
            this.brandName = brandName;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores closeOnTap and marks it as given. After this call build() honours the argument
         * even when it is false: setNewLayout(false) yields closeOnTap false whatever
         * defaultCloseOnTap is.
         */
        public Builder setNewLayout(boolean newLayout) {
            this.closeOnTap = newLayout;
            this.umAppSecret = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The header text is kept in errorMsg.
         */
        public Builder setHeaderText(String headerText) {
            this.errorMsg = headerText;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The route key is kept in routeLabel, which goes to the constructor with no fallback.
         */
        public Builder setRouteKey(String routeKey) {
            this.routeLabel = routeKey;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * The model id is kept in appVersion.
         */
        public Builder setModelId(String modelId) {
            this.appVersion = modelId;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The title text is kept in bannerText.
         */
        public Builder setTitleText(String titleText) {
            this.bannerText = titleText;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The group key is kept in gdtAppId.
         */
        public Builder setGroupKey(String groupKey) {
            this.gdtAppId = groupKey;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The extra tag is kept in imei.
         */
        public Builder setExtraTag(String extraTag) {
            this.imei = extraTag;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The subtitle is kept in canWriteLogFile.
         */
        public Builder setSubTitle(String subTitle) {
            this.canWriteLogFile = subTitle;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The tag name is kept in deepLink.
         */
        public Builder setTagName(String tagName) {
            this.deepLink = tagName;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setStatisticsClass(Class<? extends IThirdPartyStatistics> aClass) {
            this.statisticsClass = aClass;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the caller's list reference in extraList, which build() passes unchanged.
         */
        public Builder setImageList(List<String> imageList) {
            this.extraList = imageList;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The session key is kept in footer.
         */
        public Builder setSessionKey(String sessionKey) {
            this.footer = sessionKey;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The argument goes into ctaLabel. The styleName field is left untouched.
         */
        public Builder setStyleName2(String styleName) {
            this.ctaLabel = styleName;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores hasDurationAndFlag and raises hasDelay, so build() uses this value instead of
         * defaultHasDurationAndFlag, including when it is false.
         */
        public Builder setInteractive(boolean interactiveFlag) {
            this.hasDurationAndFlag = interactiveFlag;
            this.hasDelay = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stores isFullscreen and raises autoPlay2. Passing false therefore forces a
         * non-fullscreen result instead of falling back to defaultIsFullscreen.
         */
        public Builder setUseDefaultCount(boolean useDefaultCount) {
            this.isFullscreen = useDefaultCount;
            this.autoPlay2 = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The debug flag is kept in adTalkAppKey. build() passes it straight through as the second
         * constructor argument, with no default.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.adTalkAppKey = debugMode;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The channel name is kept in bQGameAppid.
         */
        public Builder setChannelName(String channelName) {
            this.bQGameAppid = channelName;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        /**
         * The footer text is kept in enableMTrack.
         */
        public Builder setFooterText(String footerText) {
            this.enableMTrack = footerText;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The parameter is stored in the buttonText field, not in the buttonText2 field, and
         * footerEnabled is raised so that build() prefers it over defaultButtonText.
         */
        public Builder setButtonText2(String buttonText2) {
            this.buttonText = buttonText2;
            this.footerEnabled = true;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes adCount without a marker, so 0 is passed if this is never called.
         */
        public Builder setMaxCount2(int maxCount2) {
            this.adCount = maxCount2;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores enabled and raises autoRefresh, so build() uses this value instead of
         * defaultEnabled.
         */
        public Builder setPageEnabled(boolean pageEnabled) {
            this.enabled = pageEnabled;
            this.autoRefresh = true;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Passed to the constructor as it is; no marker or default applies.
         */
        public Builder setStrictMode(boolean strictModeEnabled) {
            this.strictMode = strictModeEnabled;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores animateEnter and raises animateSet, so build() uses this value instead of
         * defaultAnimateEnter.
         */
        public Builder setAnimated(boolean animated) {
            this.animateEnter = animated;
            this.animateSet = true;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        // Values whose flag is not set fall back to the SceneAdParams defaults.
        public SceneAdParams build(){
            // Every pair below follows one pattern: read the stored value, then keep it only when
            // its marker is true. Example: with activityChannel 5 and splashSlogan false the
            // result is defaultActivityChannel; with splashSlogan true it is 5.
            int activityChannelValue = this.activityChannel;
            int resolvedActivityChannel = !this.splashSlogan ? SceneAdParams.defaultActivityChannel : activityChannelValue;
            boolean isFullscreenValue = this.isFullscreen;
            boolean resolvedIsFullscreen = !this.autoPlay2 ? SceneAdParams.defaultIsFullscreen : isFullscreenValue;
            String buttonTextValue = this.buttonText;
            String resolvedButtonText = !this.footerEnabled ? SceneAdParams.defaultButtonText : buttonTextValue;
            String callbackTagValue = this.callbackTag;
            String resolvedCallbackTag = !this.autoPlay ? SceneAdParams.defaultCallbackTag : callbackTagValue;
            boolean fullScreenValue = this.fullScreen;
            boolean resolvedFullScreen = !this.hasRemoteImage ? SceneAdParams.defaultFullScreen : fullScreenValue;
            boolean closeOnTapValue = this.closeOnTap;
            boolean resolvedCloseOnTap = !this.umAppSecret ? SceneAdParams.defaultCloseOnTap : closeOnTapValue;
            boolean clickable3Value = this.clickable3;
            boolean resolvedClickable3 = !this.autoClose ? SceneAdParams.defaultClickable3 : clickable3Value;
            boolean shumengInitListenerValue = this.shumengInitListener;
            boolean resolvedShumengInitListener = !this.bannerVisible ? SceneAdParams.defaultShumengInitListener : shumengInitListenerValue;
            boolean autoPlay3Value = this.autoPlay3;
            boolean resolvedAutoPlay3 = !this.landscape ? SceneAdParams.defaultAutoPlay3 : autoPlay3Value;
            int maxCountValue = this.maxCount;
            // maxCount is resolved against hasMaxCount and has nothing to do with adCount, which
            // setMaxCount2 writes.
            int resolvedMaxCount = !this.hasMaxCount ? SceneAdParams.defaultMaxCount : maxCountValue;
            boolean animateEnterValue = this.animateEnter;
            boolean resolvedAnimateEnter = !this.animateSet ? SceneAdParams.defaultAnimateEnter : animateEnterValue;
            boolean hasDurationAndFlagValue = this.hasDurationAndFlag;
            boolean resolvedHasDurationAndFlag = !this.hasDelay ? SceneAdParams.defaultHasDurationAndFlag : hasDurationAndFlagValue;
            boolean clickableValue = this.clickable;
            boolean resolvedClickable = !this.dataLoaded ? SceneAdParams.defaultClickable : clickableValue;
            LogConfigE[] logConfigsValue = this.logConfigs;
            // The builder's array is used only when isCached is true; otherwise the static
            // defaultLogConfigs array is passed.
            LogConfigE[] resolvedLogConfigs = !this.isCached ? SceneAdParams.defaultLogConfigs : logConfigsValue;
            int heightDpValue = this.heightDp;
            int resolvedHeightDp = !this.hasCover ? SceneAdParams.defaultHeightDp : heightDpValue;
            int durationSecValue = this.durationSec;
            int resolvedDurationSec = !this.hasDurationFlag ? SceneAdParams.defaultDurationSec : durationSecValue;
            boolean interstitialValue = this.interstitial;
            boolean resolvedInterstitial = !this.hasInterstitial ? SceneAdParams.defaultInterstitial : interstitialValue;
            boolean enabledValue = this.enabled;
            boolean resolvedEnabled = !this.autoRefresh ? SceneAdParams.defaultEnabled : enabledValue;
            Map<String, List<String>> headersValue = this.headers;
            // The header map is used only when hasHeaders is true; otherwise defaultHeaders is
            // passed.
            Map<String, List<String>> resolvedHeaders = !this.hasHeaders ? SceneAdParams.defaultHeaders : headersValue;
            // The arguments are positional, and many neighbours share a type (String, boolean).
            // Swapping two of them still compiles but routes values into the wrong parameters.
            // Resolved values take the place of their raw fields; every other field goes in as
            // stored.
            SceneAdParams sceneParams = new SceneAdParams(resolvedActivityChannel, adTalkAppKey,
                    actionText, appName,
                    appPackageName, appPversionCode, appVersion,
                    appVersionCode, auditModeHandler, styleName,
                    bQGameAppid, baiduAppId, beforeLogoutHint, appName2,
                    bannerText, cookie, brandName,
                    canWriteLogFile, channel2, adPosition, csjAppId,
                    appName4, csjGameMinimumAdId, csjMediationAppId, adCount,
                    iconUrl2, buttonText2, bannerUrl,
                    ctaLabel, enableInnerAttribution, extraInfo, bidInfo,
                    enableMTrack, enableProductId, imei, extraRewardParamCreator,
                    deepLink2, extraInfo2, descriptionText, gdtAppId, channel, creativeId,
                    iconUrl, errorMsg, appTag2, appLabel, dspName, adTitle, adCode,
                    launchPageChecker, adSource, deepLink, adSource2, appId,
                    maxAdCacheMinute, clickUrl,
                    resolvedIsFullscreen,
                    clickable2, resolvedButtonText, resolvedCallbackTag,
                    extraList, keywords, allowSkip, hasWatermark, downloadUrl, appTag,
                    localeTag, description, expiry, resolvedFullScreen, privacyCategory,
                    resolvedCloseOnTap, heightTag, privacyPolicyListener,
                    resolvedClickable3, appName3, resolvedShumengInitListener,
                    adType, bannerUrl2,
                    contentType, coverUrl, remoteViews, strictMode, resolvedAutoPlay3, resolvedMaxCount, resolvedAnimateEnter, resolvedHasDurationAndFlag,
                    appKey, resolvedClickable, adTitle2, statisticsClass, logoutHintClass, keywords2,
                    flagHolder, extraConfig, metaInfo, packageName2, buttonLabel, configRef, cacheKey2, footer, resolvedLogConfigs, closeOnClick, resolvedHeightDp, excludedApps, resolvedDurationSec, extraPayload, resolvedInterstitial, routeLabel, resolvedEnabled, resolvedHeaders
            );
            for (int i = 0; i < 10; i++) {
            }
            // The builder's fields are not reset, so calling build() again creates another
            // instance from the same values.
            return sceneParams;
        }
    }
}
