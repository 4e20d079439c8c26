package com.telravik.tool.bucket;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.LogHelper;

import java.util.List;

import unnamed.Channel;
import unnamed.BaseConfigSource;
import unnamed.OnCloseListener;

/**
 * Holds app-wide settings. There are no setters; the nested Builder writes the private fields
 * directly in builder(). The api, web and homepage URL fields have no builder setter, so every
 * built config keeps the defaults declared here.
 */
public class AppConfig {

    private String token = "";
    private int timeout = 0;
    private boolean enabled;
    private String userId = "";
    private String secret = "";
    private String pageName = "";
    private String appName = "";
    private String pluginName = "";
    @NonNull
    private Class<?> handlerClass;
    @NonNull
    private Class<?> serviceClass;
    private String fallbackName = "";
    private String title = "";
    private String defaultChannel = "200000";
    private String sessionId = "";
    private int mode;
    private boolean enableNetwork;
    private boolean sessionCookie;
    private String cookieKey;
    private String userAgent;
    private String deviceId;
    private boolean verbose;
    private String buildTag = "";
    private BaseConfigSource environment;
    private boolean productPrefix;
    private boolean testMode;
    private String statusText = "";
    private String region = "";
    private String payload = "17305_prdid_";
    private String locale = "";
    private int retryCount;
    private String webBaseUrl = "https://api.tool.example/";
    private Channel channel;
    private String logTag;
    private String remark;
    private List<Class<?>> interceptors;
    private String projectName;
    private Object extra;
    private String channelName;
    private String channelId = "";
    private String schemaVersion = "1";
    private String testApiBaseUrl = "https://testapi.tool.example/";
    private int level = 1;
    private String apiBaseUrl = "https://api.tool.example/";
    private String testWebBaseUrl = "https://testapi.tool.example/";
    private String sensorsUrl = "https://sensors.tracking.example:4006/sa?project=demo";
    private String sensorsTestUrl = "http://sensorstest.tracking.example/sa?project=demo_test";
    @NonNull
    private String sourceTag = "";
    private String homepageUrl = "http://home.site.example/";


    public String getProjectName() {
        return projectName;
    }

    /**
     * Null unless setEnvironment was called on the builder.
     */
    public BaseConfigSource getEnvironment() {
        return environment;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public String getRegion() {
        return region;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    @Deprecated
    public int getLevel() {
        return level;
    }

    public String getWebBaseUrl() {
        return webBaseUrl;
    }

    public String getTestWebBaseUrl() {
        return testWebBaseUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Null unless setSourceName was called on the builder, unlike getChannelId, which defaults to
     * "".
     */
    public String getChannelName() {
        return channelName;
    }

    public String getSensorsUrl() {
        return sensorsUrl;
    }

    public String getSensorsTestUrl() {
        return sensorsTestUrl;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public boolean isEnableNetwork() {
        return enableNetwork;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public String getLocale() {
        return locale;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSecret() {
        return secret;
    }

    public int getMode() {
        return mode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTestApiBaseUrl() {
        return testApiBaseUrl;
    }

    public List<Class<?>> getInterceptors() {
        return interceptors;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The host's main screen (SdkConfig2.newLaunchCls). */
    public Class<?> getServiceClass() {
        return serviceClass;
    }

    /**
     * The host's own web bridge for the SDK's web page: its namespace and its BaseWebInterface
     * class. The builder takes none, so the page adds no such bridge.
     */
    public Pair<String, Class<?>> getBridgeEntry() {
        return null;
    }

    /** What the host runs when the SDK's web page closes; the builder takes none. */
    public OnCloseListener createCloseListener() {
        return null;
    }

    /**
     * Fluent builder where each setter returns this so calls can be chained and finished with
     * builder(). Most strings start as "", so unset values read as empty rather than null. Fields
     * declared without an initializer stay null or false.
     */
    public static final class Builder {
        private boolean enabled;
        private String title = "";
        private String secret = "";
        private String pageName = "";
        private String appName = "";
        private String defaultChannel = "200000";
        private String buildTag = "";
        private String token = "";
        private int timeout = 0;
        private String userId = "";
        private String sessionId = "";
        private String locale = "";
        private String region = "";
        private String productPrefix = "17305_prdid_";
        private String sensorsUrl = "https://sensors.tracking.example:4006/sa?project=demo";
        private String sensorsTestUrl = "http://sensorstest.tracking.example/sa?project=demo_test";
        private int level;
        private Channel channel;
        private List<Class<?>> interceptors;
        private int sourceTag;
        private String channelId = "";
        private String channelName;
        private boolean verboseLogging;
        private boolean autoTrack = true;
        private String cookieKey;
        private String statusText = "";
        /**
         * Built configs get mode 1 unless setMode is called, while a bare AppConfig holds 0.
         */
        private int mode = 1;
        private String pluginName = "";
        private BaseConfigSource environment;
        private String projectName = "bbznet";
        @NonNull
        private String sessionCookie = "";
        @NonNull
        private Class<?> handlerClass;
        @NonNull
        private Class<?> serviceClass;
        private String userAgent;
        private String fallbackName = "";
        private boolean enableNetwork;
        private String logTag;
        private String remark;
        private Object extra;
        private String deviceId;
        private String schemaVersion = "1";
        private boolean handlerEnabled;
        private boolean testMode;


        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setDefaultChannel(String defaultChannel) {
            this.defaultChannel = defaultChannel;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setEnableNetwork(boolean enableNetwork) {
            this.enableNetwork = enableNetwork;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setEnvironment(BaseConfigSource environment) {
            this.environment = environment;
            return this;
        }

        public Builder setPluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSourceTag(int sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public Builder setFallbackName(String fallbackName) {
            this.fallbackName = fallbackName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setSessionCookie(@NonNull String sessionCookie) {
            this.sessionCookie = sessionCookie;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        /**
         * The value lands in AppConfig's payload field, which has no getter. Its default matches
         * the payload default declared in AppConfig.
         */
        public Builder setProductPrefix(String productPrefix) {
            this.productPrefix = productPrefix;
            return this;
        }

        /**
         * Each call creates a new AppConfig from the builder's current values. Setter calls made
         * afterwards do not affect configs already built. Object values such as the channel, the
         * list and the class references are shared by reference, not copied.
         */
        public AppConfig builder() {
            AppConfig appConfig = new AppConfig();

            appConfig.token = token;
            appConfig.userId = userId;
            appConfig.secret = secret;
            appConfig.pluginName = pluginName;
            appConfig.payload = productPrefix;
            appConfig.sensorsUrl = sensorsUrl;
            appConfig.title = title;
            appConfig.pageName = pageName;
            appConfig.defaultChannel = defaultChannel;
            appConfig.sessionId = sessionId;
            appConfig.buildTag = buildTag;
            appConfig.locale = locale;
            appConfig.schemaVersion = schemaVersion;
            appConfig.sensorsTestUrl = sensorsTestUrl;
            appConfig.fallbackName = fallbackName;
            appConfig.statusText = statusText;
            appConfig.channelId = channelId;
            appConfig.region = region;
            appConfig.appName = appName;
            appConfig.timeout = timeout;

            appConfig.enabled = enabled;
            appConfig.mode = mode;
            appConfig.productPrefix = autoTrack;
            appConfig.projectName = projectName;
            appConfig.channelName = channelName;
            appConfig.sessionCookie = handlerEnabled;
            appConfig.channel = channel;
            appConfig.handlerClass = handlerClass;
            appConfig.serviceClass = serviceClass;
            appConfig.retryCount = sourceTag;
            appConfig.sourceTag = sessionCookie;
            appConfig.extra = extra;
            appConfig.interceptors = interceptors;
            appConfig.cookieKey = cookieKey;
            appConfig.deviceId = deviceId;
            appConfig.verbose = verboseLogging;
            appConfig.testMode = testMode;
            appConfig.environment = environment;
            appConfig.logTag = logTag;
            appConfig.userAgent = userAgent;
            appConfig.remark = remark;
            appConfig.enableNetwork = enableNetwork;
            appConfig.level = level;

            // These calls flip process-wide switches, not just this config. Every builder() call
            // overwrites what an earlier one set, so the last config built decides whether those
            // utilities are enabled.
            BuildConfigUtils.setEnabled(enabled);
            LogHelper.setEnabled(enabled);

            // Without an explicit fallback name the plugin name is used
            if (TextUtils.isEmpty(fallbackName)) {
                // The check reads the builder's own field, so an explicit empty string counts as
                // unset. If pluginName is still at its default, the result is "" again.
                appConfig.fallbackName = pluginName;
            }
            return appConfig;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setExtra(@NonNull Class<?> extra) {
            handlerClass = extra;
            return this;
        }

        public Builder setVerboseLogging(boolean verboseLogging) {
            this.verboseLogging = verboseLogging;
            return this;
        }

        public Builder setAutoTrack(boolean autoTrack) {
            this.autoTrack = autoTrack;
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setCookieKey(String cookieKey) {
            this.cookieKey = cookieKey;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.channelName = sourceName;
            return this;
        }

        public Builder setSensorsTestUrl(String sensorsTestUrl) {
            this.sensorsTestUrl = sensorsTestUrl;
            return this;
        }

        public Builder setSensorsUrl(String sensorsUrl) {
            this.sensorsUrl = sensorsUrl;
            return this;
        }

        public Builder setHandlerEnabled(boolean handlerEnabled) {
            this.handlerEnabled = handlerEnabled;
            return this;
        }

        public Builder setBuildTag(String buildTag) {
            this.buildTag = buildTag;
            return this;
        }
    }


}
