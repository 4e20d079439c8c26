/*
 * Gathers the parameters of an ad request for one scene through a fluent Builder. Each setter
 * copies its argument into a private Builder field and returns the same Builder, so calls can be
 * chained in any order. A later call to the same setter overwrites the earlier value. Field names
 * often differ from setter names (setSceneName fills channel, setChannelId fills adSource), so
 * trace a value by its setter, not by the field name. A few setters also switch on a companion
 * boolean. No argument is checked, so null, empty or negative values are stored as given.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.log.LogConfigE;
import java.util.List;
import java.util.Map;
import unnamed.Callbacks;

/**
 * 请求广告入参
 */
public class SceneAdParams {


    /**
     * Mutable holder filled one setter at a time. It takes no locks, so one instance shared across
     * threads needs outside synchronization.
     */
    public static class Builder {
        private String appPackageName;
        private String appName4;
        private String appKey;
        private String channel;
        private String expiry;
        private String bannerUrl;
        private String adSource;
        private String creativeId;
        private String iconUrl;
        private String launchPageChecker;
        private String deepLink;
        private String channel2;
        private String appPversionCode;
        private String downloadUrl;
        private String bannerUrl2;
        private String heightTag;
        private String iconUrl2;
        private String description;
        private String cacheKey2;
        private String adSource2;
        private String appId;
        private String csjAppId;
        private String brandName;
        private String appTag;
        private String maxAdCacheMinute;
        private String extraRewardParamCreator;
        private String enableProductId;
        private String beforeLogoutHint;
        private String callbackTag;
        private String adCode;
        private String bQGameAppid;
        private String enableInnerAttribution;
        private String adSourceExtra;
        private String canWriteLogFile;
        private String adPosition;
        private String adTitle;
        private String buttonText;
        private String styleName;
        private String clickUrl;
        private String contentType;
        private String appName;
        /**
         * Filled by setKeywords, not by setTags. It holds the caller's callback object itself.
         */
        private WebLoadCallback<String> keywords2;

        /**
         * Filled by setLogConfigs. Only the array reference is kept, so later writes by the caller
         * into the array show through here.
         */
        private LogConfigE[] logConfigs;
        private int adCount;

        private int csjMediationAppId;
        private int activityChannel;
        private int maxCount;

        private boolean autoPlay3;
        private boolean debugMode;
        private boolean bannerVisible;
        private boolean allowSkip;
        private boolean autoPlay2;
        private boolean hasWatermark;
        private boolean SplashSlogan;
        private boolean hasDelay;
        private boolean isFullscreen;
        private boolean landscape;
        private boolean shumengInitListener;
        private boolean autoPlay;
        private boolean isCached;
        private boolean autoClose;
        private boolean clickable3;
        private boolean hasHeaders;
        private boolean closeOnClick;
        private boolean clickable2;
        private boolean clickable;
        private boolean dataLoaded;
        private boolean animateEnter;
        private boolean animateSet;

        /**
         * Filled by setTags, not setKeywords. The caller's list is kept by reference, not copied.
         */
        private List<String>  keywords;
        /**
         * Filled by setHeaders together with hasHeaders. Like the list above, the map is kept by
         * reference.
         */
        private Map<String, List<String>> headers;

        private RequestHeaderHandler bidInfo;
        private AuditModeHandler<Boolean> flagHolder;
        private Callbacks configRef;
        /**
         * Filled by setTargetActivity. It holds a class rather than an instance, so no Activity is
         * held here.
         */
        private Class<? extends Activity> packageName2;
        private Class<? extends IBeforeLogoutHint> logoutHintClass;

        /**
         * Filled by setExtraInfo.
         */
        private DeviceConfig.GotoLoginHandler enableInnerTrack;

        /**
         * Writes the scene name into channel, which is not the field named sceneName.
         */
        public Builder setSceneName(String sceneName) {
            this.channel = sceneName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the scene tag into creativeId.
         */
        public Builder setSceneTag(String sceneTag) {
            this.creativeId = sceneTag;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * One of the few setters whose field has the same name.
         */
        public Builder setAdPosition(String adPosition) {
            this.adPosition = adPosition;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes into adSource2. The field adSource belongs to setChannelId, so the two setters
         * never overwrite each other.
         */
        public Builder setAdSource(String adSource) {
            this.adSource2 = adSource;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the fallback id into channel2, which is separate from channel.
         */
        public Builder setFallbackId(String fallbackId) {
            this.channel2 = fallbackId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stored as given, so an empty key is kept as it is.
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Keeps the class object in packageName2.
         */
        public Builder setTargetActivity(Class<? extends Activity> targetActivity) {
            this.packageName2 = targetActivity;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the dialog title into csjAppId.
         */
        public Builder setDialogTitle(String dialogTitle) {
            this.csjAppId = dialogTitle;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes closeable into closeOnClick. The other click flags, clickable, clickable2 and
         * clickable3, are untouched.
         */
        public Builder setCloseable(boolean closeable) {
            this.closeOnClick = closeable;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the reward bar text into expiry.
         */
        public Builder setRewardText(String barText) {
            this.expiry = barText;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the skip text into bannerUrl, not the URL passed to setBannerUrl.
         */
        public Builder setSkipText(String skipText) {
            this.bannerUrl = skipText;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the image URL into bannerUrl2, so setSkipText and setBannerUrl fill two different
         * fields.
         */
        public Builder setBannerUrl(String imgUrl) {
            this.bannerUrl2 = imgUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the video URL into heightTag.
         */
        public Builder setVideoUrl(String videoUrl) {
            this.heightTag = videoUrl;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the handler in enableInnerTrack. Passing null clears any handler set earlier.
         */
        public Builder setExtraInfo(DeviceConfig.GotoLoginHandler handler) {
            this.enableInnerTrack = handler;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes into iconUrl2. The field iconUrl is not set by any setter here.
         */
        public Builder setIconUrl(String iconUrl) {
            this.iconUrl2 = iconUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the subtitle into launchPageChecker.
         */
        public Builder setSubtitle(String subtitle) {
            this.launchPageChecker = subtitle;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Fills keywords2 with a callback. Use setTags to fill the list field named keywords.
         */
        public Builder setKeywords(WebLoadCallback<String> keywords) {
            this.keywords2 = keywords;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the extra data string into beforeLogoutHint. This is a String and is unrelated to
         * logoutHintClass.
         */
        public Builder setExtraData(String extraData) {
            this.beforeLogoutHint = extraData;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes straight into description, with no length limit or trimming.
         */
        public Builder setDescription(String description) {
            this.description = description;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes into cacheKey2.
         */
        public Builder setCacheKey(String cacheKey) {
            this.cacheKey2 = cacheKey;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes straight into clickUrl, with no URL format check.
         */
        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores autoplay in autoPlay3. autoPlay and autoPlay2 stay untouched.
         */
        public Builder setAutoPlay(boolean autoplay) {
            this.autoPlay3 = autoplay;
            // landscape becomes true on every call, even setAutoPlay(false). No setter here sets
            // it back to false.
            this.landscape = true;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Keeps the Callbacks instance in configRef.
         */
        public Builder setTemplate(Callbacks template) {
            this.configRef = template;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes the button text into appPackageName, not into buttonText.
         */
        public Builder setButtonText(String buttonText) {
            this.appPackageName = buttonText;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes preload into allowSkip.
         */
        public Builder setPreload(boolean preload) {
            this.allowSkip = preload;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes muted into hasWatermark.
         */
        public Builder setMuted(boolean muted) {
            this.hasWatermark = muted;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the channel id into adSource. The field adSource2 belongs to setAdSource.
         */
        public Builder setChannelId(String adSource) {
            this.adSource = adSource;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes straight into styleName.
         */
        public Builder setStyleName(String styleName) {
            this.styleName = styleName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes the raw timeout into activityChannel. No unit conversion or range check is done,
         * so 0 or a negative value is kept. For example, setTimeout(3000) leaves activityChannel
         * at 3000.
         */
        public Builder setTimeout(int timeoutMs) {
            this.activityChannel = timeoutMs;
            // SplashSlogan is forced to true on every call, whatever the timeout is.
            this.SplashSlogan = true;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Keeps the handler in the field bidInfo.
         */
        public Builder setBidInfo(RequestHeaderHandler bidInfo) {
            this.bidInfo = bidInfo;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the slot key into appTag.
         */
        public Builder setSlotKey(String slotKey) {
            this.appTag = slotKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the source name into appPversionCode.
         */
        public Builder setSourceName(String sourceName) {
            this.appPversionCode = sourceName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes the image URL into enableProductId, separate from bannerUrl2 and iconUrl2.
         */
        public Builder setImageUrl(String imageUrl) {
            this.enableProductId = imageUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes into clickable2 only.
         */
        public Builder setClickable(boolean clickable) {
            this.clickable2 = clickable;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Keeps the caller's list in keywords. Adding to the list after this call also changes
         * what the Builder holds.
         */
        public Builder setTags(List<String> tags) {
            this.keywords = tags;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes the package name into extraRewardParamCreator. The field appPackageName belongs
         * to setButtonText.
         */
        public Builder setPackageName(String packageName) {
            this.extraRewardParamCreator = packageName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Keeps the caller's map by reference.
         */
        public Builder setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            // hasHeaders becomes true even when headers is null or empty, so it only records that
            // the setter was called.
            this.hasHeaders = true;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes skippable into shumengInitListener.
         */
        public Builder setSkippable(boolean skippable) {
            this.shumengInitListener = skippable;
            // bannerVisible is set to true on every call, so setSkippable(false) still turns it
            // on.
            this.bannerVisible = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes straight into downloadUrl.
         */
        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the version name into enableInnerAttribution.
         */
        public Builder setVersionName(String versionName) {
            this.enableInnerAttribution = versionName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the callback in flagHolder.
         */
        public Builder setLoadCallback(AuditModeHandler<Boolean> callback) {
            this.flagHolder = callback;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * maxCount is stored as given, so zero or a negative count is kept.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            // debugMode is forced to true whenever a max count is set, whatever the value.
            this.debugMode = true;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes into appName4. The field appName is not set by any setter here.
         */
        public Builder setAppName(String appName) {
            this.appName4 = appName;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the request id into maxAdCacheMinute.
         */
        public Builder setRequestId(String requestId) {
            this.maxAdCacheMinute = requestId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Keeps the array reference, so a null array is stored as null.
         */
        public Builder setLogConfigs(LogConfigE[] logConfigs) {
            this.logConfigs = logConfigs;
            // isCached becomes true even when logConfigs is null.
            this.isCached = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }
    }
}
