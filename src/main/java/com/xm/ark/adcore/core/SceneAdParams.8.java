/*
 * Collects ad-scene configuration through a fluent builder: each setter stores one value in a
 * private field of the nested Builder and returns that same Builder, so calls can be chained in
 * any order. The Builder instance is the only state; calling a setter twice overwrites the earlier
 * value, and nothing is validated, so nulls, empty strings and negative numbers are kept exactly
 * as passed. Several setters also raise a companion boolean, which records that the caller chose
 * the value rather than leaving the Java default of false, zero or null.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.widget.RemoteViews;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import java.util.List;

import unnamed.ExtraConfig;
import unnamed.Filter;
import unnamed.OnFinishCallback;

/**
 * Outer holder for Builder; in the code here it declares no fields or methods of its own, so every
 * setting lives in a Builder instance.
 */
public class SceneAdParams {

    /**
     * Mutable accumulator with no synchronization, so one instance shared across threads without
     * outside locking can end up holding values from different callers. Every setter returns this
     * rather than a copy, so all calls in a chain change one object.
     */
    public static class Builder {

        private String baiduAppId;

        private String appLabel;

        /**
         * Raised only by setInterstitial and never cleared here. With it, interstitial == false
         * means false was passed explicitly, while both being false means the setter never ran.
         */
        private boolean hasCtaFlag;

        private String appTag;

        private String gdtAppId;

        private String csjGameMinimumAdId;

        private Class<? extends IBeforeLogoutHint> logoutHintClass;

        private boolean interstitial;

        /**
         * Raised only by the deprecated setForceClose; it stays true even if a later call passes
         * false, because only forceClose is overwritten.
         */
        private boolean hasForceCloseFlag;

        private String localeTag;

        /**
         * Defaults to 0 until setMaxCount runs; no lower or upper bound is enforced, so -1 or
         * Integer.MAX_VALUE is stored unchanged.
         */
        private int maxCount;

        private int heightDp;

        private String appVersionCode;

        /**
         * Raised by setLocaleTag even when the tag passed is null, so a true flag does not imply a
         * non-null localeTag.
         */
        private boolean hasLocaleTag;

        private boolean forceClose;

        private String appVersion;

        /**
         * Seconds value with no range check. It can't be told apart from "unset" by its value
         * alone, because both an explicit 0 and the default are 0; hasDurationFlag settles which.
         */
        private int durationSec;

        private String appId;

        private boolean reportEnabled;

        /**
         * Raised by setFullScreen, not by any image setter, so it reflects only whether
         * full-screen was chosen explicitly.
         */
        private boolean hasRemoteImage;

        private String callbackTag;

        private String adTitle;

        private String actionText;

        private String creativeId;

        private String adCode;

        private boolean dismissible;

        private String adType;

        private Class<? extends Filter<Runnable>> filterClass;

        private RemoteViews remoteViews;

        /**
         * Holds the caller's own List reference, so adding to or clearing that list after the call
         * changes what this Builder holds.
         */
        private List<String> excludedApps;

        private String cacheKey;

        private String descriptionText;

        /**
         * Raised by setHeightDp. For example, setHeightDp(120) followed by setHeightDp(0) leaves
         * heightDp at 0 but hasCover still true.
         */
        private boolean hasCover;

        private String dspName;

        private String errorMsg;

        private RequestHeaderHandler requestHeaderHandler;

        private boolean debugMode;

        private String contentType;

        private boolean auditMode;

        private String iconUrl;

        private boolean fullScreen;

        private String extraInfo;

        private boolean autoPlay;

        private String appName;

        private boolean autoCountdown;

        private ExtraConfig extraConfig;

        private String ctaLabel;

        private OnFinishCallback finishCallback;

        private boolean dataLoaded;

        private String coverUrl;

        private String appKey;

        private String downloadUrl;

        /**
         * Raised only by setDurationSec; see durationSec for why the flag is needed to tell an
         * explicit 0 from the default.
         */
        private boolean hasDurationFlag;

        private String clickUrl;

        private String trackingId;

        private int widthDp;

        private String headline;

        private String posterUrl;

        private Class<? extends IThirdPartyStatistics> statisticsClass;

        private boolean clickable;

        private String imageUrl;

        private String sceneId;

        private String sourceName;

        private String subtitle;

        private String buttonText;

        /**
         * Raised only by setDismissible, giving dismissible the same explicit-versus-default
         * distinction as the other flagged booleans.
         */
        private boolean hasDismissibleFlag;

        private String deepLink;

        private Class<? extends Activity> activityClass;

        private String heightTag;

        private String bannerUrl;

        private String keywords;

        private String beforeLogoutHint;

        private ParamSupplier<String> paramSupplier;

        private ExtraRewardParamCreator extraRewardParamCreator;

        /**
         * Defaults to 0; negative values are accepted as passed.
         */
        private int cacheSeconds;

        private String launchPage;

        private boolean hasWatermark;

        /**
         * Stores the value and raises hasCtaFlag in the same call. For example,
         * setInterstitial(false) leaves interstitial false but turns hasCtaFlag from false to
         * true.
         */
        public Builder setInterstitial(boolean interstitial) {
            this.interstitial = interstitial;
            this.hasCtaFlag = true;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Stores the identifier as given; null and empty strings are not rejected, and a later
         * call replaces the earlier value.
         */
        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setReportEnabled(boolean report) {
            this.reportEnabled = report;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Pairs the value with hasDismissibleFlag, so setDismissible(false) leaves a different
         * state than never calling this setter.
         */
        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            this.hasDismissibleFlag = true;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The last call wins: setMaxCount(5) then setMaxCount(3) leaves 3. No clamping is done
         * here.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Keeps the reference rather than copying the elements; passing null clears any list set
         * before.
         */
        public Builder setExcludedApps(List<String> excludedApps) {
            this.excludedApps = excludedApps;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setAdTitle(String adTitle) {
            this.adTitle = adTitle;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Overwrites any earlier appId without comparing it to other identifiers held by the
         * Builder, such as appKey or gdtAppId.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setAppTag(String appTag) {
            this.appTag = appTag;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setExtraConfig(ExtraConfig extraConfig) {
            this.extraConfig = extraConfig;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setCallbackTag(String callbackTag) {
            this.callbackTag = callbackTag;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Any int is kept, including 0 and negatives; interpreting the number is left to whatever
         * reads the field.
         */
        public Builder setCacheSeconds(int cacheSeconds) {
            this.cacheSeconds = cacheSeconds;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores only the Class object; no instance is created or checked here, so a class without
         * a usable constructor is accepted.
         */
        public Builder setFilterClass(Class<? extends Filter<Runnable>> filterClass) {
            this.filterClass = filterClass;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Scene identifier stored verbatim; no trimming or format check is applied.
         */
        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setCtaLabel(String ctaLabel) {
            this.ctaLabel = ctaLabel;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setAppLabel(String appLabel) {
            this.appLabel = appLabel;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Sets durationSec and raises hasDurationFlag together. setDurationSec(0) gives
         * durationSec 0 with the flag true, while never calling it gives 0 with the flag false.
         */
        public Builder setDurationSec(int durationSec) {
            this.durationSec = durationSec;
            this.hasDurationFlag = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the RemoteViews reference, so changes made to that object after this call are seen
         * through the Builder.
         */
        public Builder setRemoteViews(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setDescriptionText(String descriptionText) {
            this.descriptionText = descriptionText;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the class reference only; nothing is instantiated, and passing null replaces an
         * earlier class.
         */
        public Builder setLogoutHintClass(Class<? extends IBeforeLogoutHint> logoutHintClass) {
            this.logoutHintClass = logoutHintClass;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * The callback is only stored; this Builder never invokes it, and null replaces any
         * earlier callback.
         */
        public Builder setFinishCallback(OnFinishCallback finishCallback) {
            this.finishCallback = finishCallback;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Raises hasRemoteImage alongside fullScreen, so setFullScreen(false) still marks the
         * choice as explicit.
         */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            this.hasRemoteImage = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Sets hasLocaleTag even for a null argument, so callers clearing the tag with null still
         * leave the flag true.
         */
        public Builder setLocaleTag(String localeTag) {
            this.localeTag = localeTag;
            this.hasLocaleTag = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores the creator object without calling it; it is kept until overwritten by a later
         * call.
         */
        public Builder setExtraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Still fully functional despite the annotation: it writes forceClose and raises
         * hasForceCloseFlag like the other flagged setters.
         */
        @Deprecated
        public Builder setForceClose(boolean forceClose) {
            this.forceClose = forceClose;
            this.hasForceCloseFlag = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes heightDp and raises hasCover, not a height-specific flag, so any call here, even
         * with 0 or a negative value, marks hasCover true.
         */
        public Builder setHeightDp(int heightDp) {
            this.heightDp = heightDp;
            this.hasCover = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Stored verbatim like the other platform identifiers, with no format check.
         */
        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stored as given; empty strings are kept rather than treated as absent.
         */
        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Last setter in the chain order shown; like the rest, it stores adCode and returns this
         * so further calls can follow.
         */
        public Builder setAdCode(String adCode) {
            this.adCode = adCode;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }
    }

}
