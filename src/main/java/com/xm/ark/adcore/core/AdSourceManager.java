/*
 * Builds and holds the per-process table of ad sources, keyed by platform, from the credentials in
 * SceneAdParams. getInstance creates the single instance, whose constructor runs resetSourceMap:
 * each platform is tried through loadSource, which skips it when any credential is empty.
 * Otherwise loadSource asks the component factory for a source and falls back to a placeholder
 * AdSourceImpl. Uppercased ids of factory-backed sources go into loadedIds. loadSourceConfigs
 * later adds registry-supplied platforms not yet in loadedIds, and initAllSources initializes the
 * sources named in sourceNames once.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.AdSourceImpl;
import com.xm.ark.adcore.ad.source.NoopAdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AttributionManager;
import unnamed.AdConfigRegistry;

@SuppressWarnings("unused")
public class AdSourceManager {

    /**
     * Lazily created by getInstance; getExistingInstance reads it without creating it.
     */
    private static AdSourceManager instance;
    /**
     * Platform id to the AdSource class that registerSource instantiates reflectively;
     * loadSourceConfigs checks membership here to choose registerSource over loadSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Keys come from two places: loadSource stores under the key it was given, while
     * registerSource and putSourceInstance store under the instance's getSourceType().
     */
    private Map<String, AdSource> sourceMap;
    private SceneAdParams params;
    /**
     * Uppercased ids, so the lookup in loadSourceConfigs ignores case; it holds only sources that
     * were actually instantiated or factory-backed.
     */
    private Set<String> loadedIds;

    /**
     * The keys initAllSources walks; a name with no entry in sourceMap is skipped.
     */
    private final String[] sourceNames =
            new String[]{
                StringDecoder.lookup("")
            };

    private boolean initialized = false;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        // Must exist before resetSourceMap, because loadSource and putSourceInstance add to it.
        loadedIds = new HashSet<>();
        resetSourceMap();
    }

    /**
     * Throws for an id absent from sourceClasses; an empty credential skips it quietly, and a
     * failed reflective construction leaves nothing registered.
     */
    private void registerSource(String id, String... args) {
        Class sourceCls = sourceClasses.get(id);
        if (sourceCls == null) {
            throw new IllegalArgumentException(StringDecoder.lookup(""));
        }

        if (!hasEmptyArg(args)) {
            AdSource source = null;
            try {
                // Reflective creation needs an accessible no-argument constructor; any exception
                // is printed and swallowed.
                source = (AdSource) sourceCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                String message = sourceCls.getSimpleName() + StringDecoder.lookup("");
            }
            if (source != null) {
                sourceMap.put(source.getSourceType(), source);
                loadedIds.add(id.toUpperCase());

                String message = StringDecoder.lookup("") + source.getClass().getSimpleName();
            }
        } else {
            String message = StringDecoder.lookup("") + sourceCls.getSimpleName() + StringDecoder.lookup("");
        }
    }

    /**
     * Decides whether resetSourceMap initializes sources right away. With no scene params it is
     * false. With inner attribution enabled it is true only while the attribution manager reports
     * attribution disabled. Otherwise it is true unless force-nature-user is set.
     */
    private boolean shouldInitSources() {
        SceneAdParams sceneParams = AdSdkManager.getSceneParams();
        if (sceneParams == null) {
            return false;
        }

        if (AdSdkManager.getSceneParams().isEnableInnerAttribution()) {
            if (AttributionManager.getInstance().isAttributionEnabled()) {
                return false;
            } else {
                return true;
            }
        } else {
            boolean forceNatureUser = !AdSdkManager.getSceneParams().isForceNatureUser();
            return forceNatureUser;
        }
    }

    /**
     * Double-checked creation; params from later calls are ignored once an instance exists.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 数据AdSource配置
     */
    private void resetSourceMap() {
        // The map is reused, so references obtained from it earlier see it refilled.
        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        } else {
            sourceMap.clear();
        }

        // 加载各个广告平台
        loadSource(StringDecoder.lookup(""), params.getGdtAppId());
        loadSource(StringDecoder.lookup(""), params.getCsjAppId());
        loadSource(StringDecoder.lookup(""), params.getCsjMediationAppId());
        loadSource(StringDecoder.lookup(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        loadSource(StringDecoder.lookup(""), params.getTongWanAppKey());
        loadSource(StringDecoder.lookup(""), params.getAdTalkAppKey());
        loadSource(StringDecoder.lookup(""), params.getKuaiShouAppId());
        loadSource(StringDecoder.lookup(""), params.getSigmobAppId(), params.getSigmobAppKey());
        loadSource(StringDecoder.lookup(""), params.getPlbAppKey());
        loadSource(StringDecoder.lookup(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        loadSource(StringDecoder.lookup(""), params.getHongYiAppId());
        loadSource(StringDecoder.lookup(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        loadSource(StringDecoder.lookup(""), params.getOneWayAppId());
        loadSource(StringDecoder.lookup(""), params.getTuiaAppKey());
        loadSource(StringDecoder.lookup(""), params.getBaiduAppId());
        loadSource(StringDecoder.lookup(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        loadSource(StringDecoder.lookup(""), params.getKleinAppId());
        loadSource(StringDecoder.lookup(""), params.getMustangAppId());
        loadSource(StringDecoder.lookup(""), params.getInmobiAppId());
        loadSource(StringDecoder.lookup(""), params.getBingomobiAppId());
        loadSource(StringDecoder.lookup(""), params.getIqiyiAppId());
        loadSource(StringDecoder.lookup(""), StringDecoder.lookup(""));
        loadSource(StringDecoder.lookup(""), params.getUmAppKey(), params.getUmAppSecret());
        // Registered unconditionally, with no credential check and no factory lookup, under the
        // type the no-op source reports.
        this.putSourceInstance(StringDecoder.lookup(""), NoopAdSource.class);
        loadSource(StringDecoder.lookup(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        loadSource(StringDecoder.lookup(""), params.getOppoAppId());
        loadSource(StringDecoder.lookup(""), params.getVivoAppId());
        loadSource(StringDecoder.lookup(""), StringDecoder.lookup(""));
        loadSource(StringDecoder.lookup(""), StringDecoder.lookup(""));
        loadSource(StringDecoder.lookup(""), params.getTuiaAppId());
        // Runs after every platform has been put in the map, so initAllSources can find them.
        if (shouldInitSources()) {
            initAllSources();
        }
    }

    public static AdSourceManager getExistingInstance() {
        if (instance == null) {
            // Thrown when getInstance has not yet been called.
            throw new RuntimeException(StringDecoder.lookup(""));
        }

        return instance;
    }

    // check if any of these Strings is empty or null;
    private boolean hasEmptyArg(String... args) {
        // No arguments at all counts as complete, so a platform needing no credentials still
        // loads.
        if (args == null || args.length == 0) {
            return false;
        }

        boolean result = false;
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // ad sdk version check
    // 设定最低 sdk 版本做出强制约束
    private boolean checkSdkVersion(String platform) {
        // Enforced only in debug builds: a configured target code lower than the resolved minimum
        // throws. In every other case the method returns true.
        if (AdSdkManager.isDebug()) {
            AdVersionRegistry.VersionConfig config = AdVersionRegistry.loadConfig(platform);
            AdVersionRegistry.VersionConfig verConfig = AdVersionRegistry.resolveVersion(platform);
            if (config != null && config.getTargetCode() < verConfig.getTargetCode()) {
                throw new RuntimeException(StringDecoder.lookup("") + platform
                    + StringDecoder.lookup("") + verConfig.getTargetName());
            }
            return true;
        }
        return true;
    }

    /**
     * Stores the created source whichever way it was made. Returns true when the factory supplied
     * it, and false for the AdSourceImpl fallback.
     */
    private boolean isRealSource(String key) {
        AdSource adSource = createSource(key);
        sourceMap.put(key, adSource);
        return !(adSource instanceof AdSourceImpl);
    }

    private void putSourceInstance(String key, Class<? extends AdSource> adSourceClazz) {
        AdSource adSource = null;
        try {
            adSource = (AdSource) adSourceClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            sourceMap.put(adSource.getSourceType(), adSource);
            loadedIds.add(key.toUpperCase());
        }
    }


    /**
     * Returns false without touching the map when a credential is empty; placeholders stay in the
     * map but are not recorded in loadedIds.
     */
    private boolean loadSource(String key, String... args) {
        if (!hasEmptyArg(args)) {
            boolean isReal = isRealSource(key);
            if (isReal && checkSdkVersion(key)) {
                loadedIds.add(key.toUpperCase());
            }
            return isReal;
        }

        return false;
    }

    public void loadSourceConfigs() {

        // Intended to run after construction; entries whose ids were already loaded from params
        // are left alone.
        Map<String, AdSourceIDConfig> extraWrapMap = AdConfigRegistry.getInstance().getConfigs();

        Iterator<String> extraWrapKeys = extraWrapMap.keySet().iterator();
        while (extraWrapKeys.hasNext()) {
            String key = extraWrapKeys.next();
            AdSourceIDConfig extraConfig = extraWrapMap.get(key);
            if (!loadedIds.contains(key.toUpperCase()) && (extraConfig != null)) {

                List<String> argsArray = new ArrayList<>();
                // Only non-empty fields are collected, so hasEmptyArg never rejects these. For
                // example, appId "a", empty appKey, and appSecret "s" give args [a, s]. All-empty
                // fields give an empty array, which still loads.
                if (!TextUtils.isEmpty(extraConfig.appId)) {
                    argsArray.add(extraConfig.appId);
                }
                if (!TextUtils.isEmpty(extraConfig.appKey)) {
                    argsArray.add(extraConfig.appKey);
                }
                if (!TextUtils.isEmpty(extraConfig.appSecret)) {
                    argsArray.add(extraConfig.appSecret);
                }

                String[] args = argsArray.toArray(new String[]{});

                if (AdSdkManager.isDebug()) {
                    StringDecoder.lookup("");
                    String configMessage = StringDecoder.lookup("") + key + " " + extraConfig.toString();
                    StringDecoder.lookup("");
                    String argsMessage = StringDecoder.lookup("") + key + " " + Arrays.toString(args);
                }
                // Membership is tested with the map key, but the config's platform field is what
                // gets registered or loaded.
                if (sourceClasses.containsKey(key)) {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");

                    registerSource(extraConfig.platform, args);
                } else {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");

                    loadSource(extraConfig.platform, args);
                }
            } else {
                StringDecoder.lookup("");
                String message = StringDecoder.lookup("") + key + StringDecoder.lookup("");
            }
        }

    }

    /**
     * 已加载的实现类的简写
     */
    public Set<String> getLoadedSourceIds() {
        // Read-only view that reflects later additions.
        return Collections.unmodifiableSet(loadedIds);
    }

    public AdSource getSource(String source) {
        // Returns null for an unknown key.
        return sourceMap.get(source);
    }

    /**
     * 根据广告渠道创建广告源
     *
     * @param source 渠道名字
     * @return 渠道
     */
    public AdSource createSource(String source) {
        // A null from the factory is replaced by AdSourceImpl, so this method never returns null.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(source);
        if (adSource != null) {
            StringDecoder.lookup("");
            String message = StringDecoder.lookup("") + source;
        } else {
            StringDecoder.lookup("");
            String message =
                StringDecoder.lookup("") +
                    source +
                    StringDecoder.lookup("") +
                    source +
                    StringDecoder.lookup("") +
                    source +
                    StringDecoder.lookup("");
            adSource = new AdSourceImpl(source);
        }
        return adSource;
    }

    /**
     * 初始化所有能初始化的广告源
     */
    public void initAllSources() {
        // The flag is set after a single pass even if some sources were skipped, so later calls do
        // nothing.
        if (initialized) {
            return;
        }
        for (String key : sourceNames) {
            AdSource source = getSource(key);
            // Sources that support asynchronous callback are left uninitialized here.
            if (source != null && !source.isReady()) {
                // Readiness is checked again under the lock in case another thread initialized the
                // source meanwhile.
                synchronized (key) {
                    if (!source.isReady() && !source.isSupportAsynCallback()) {
                        source.init(AdSdkManager.getApplication(), AdSdkManager.getSceneParams());
                    }
                }
            }
        }
        initialized = true;
    }
}
