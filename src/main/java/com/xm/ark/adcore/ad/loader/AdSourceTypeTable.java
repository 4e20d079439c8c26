/*
 * Maps a loader's ad source and numeric ad type onto an AdSourceType through a two-level lookup
 * table. The static initializer fills typeMap once, when the class is first used. Each inner map
 * in typeMap sits under a source key and is keyed by ad type numbers. resolveSourceType takes the
 * loader's source, picks the inner map by the source's getSourceType(), then picks the entry by
 * the loader's getAdType(). If the source is absent, is a PlaceholderAdSource, has no inner map or
 * lacks the ad type, the result falls back to AdSourceType.OTHER, so callers never receive null.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台和类型对应表
 */
public class AdSourceTypeTable {

    /**
     * 广告源类型 -> (广告类型 -> AdSourceType)
     */
    public static final Map<String, Map<Integer, AdSourceType>> typeMap = new HashMap<>();


    /**
     * 获取广告平台类型
     *
     * @param loader 广告加载器
     * @return AdSourceType
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        // Starts as null so that any lookup step that fails leaves it unset, and the final check
        // can replace it with OTHER.
        AdSourceType sourceType = null;
        // For a SourceAdLoader built without a source, this is a PlaceholderAdSource rather than
        // null. The placeholder test below is what sends that loader to OTHER.
        AdSource source = loader.getSource();
        Map<Integer, AdSourceType> sourceMap = null;
        // A null source or a placeholder skips the table entirely, so both cases end as OTHER.
        if (source != null && !(source instanceof PlaceholderAdSource)) {
            sourceMap = typeMap.get(loader.getSource().getSourceType());
        }
        // sourceMap stays null when the source was skipped or when its source type has no inner
        // map registered in typeMap.
        if (sourceMap != null) {
            // Example: with the first inner map filled below, an ad type of 6 gives REWARD_VIDEO,
            // while 4 is not a key there and gives null.
            sourceType = sourceMap.get(loader.getAdType());
        }
        // Every missing-entry case ends here, which is why the method never returns null.
        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    static {
        // Each block creates a new inner map, registers it in typeMap under a decoded source key,
        // and then fills it. Registering before filling works because typeMap holds the same map
        // reference, so the later puts are visible through it.
        Map<Integer, AdSourceType> adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        // Several ad type numbers may map to the same AdSourceType; here 3, 5 and 7 all give FEED.
        adMap.put(3, AdSourceType.FEED);
        adMap.put(5, AdSourceType.FEED);
        adMap.put(6, AdSourceType.REWARD_VIDEO);
        adMap.put(7, AdSourceType.FEED);
        adMap.put(8, AdSourceType.SPLASH);
        adMap.put(9, AdSourceType.INTERACTION);
        adMap.put(10, AdSourceType.BANNER);
        adMap.put(11, AdSourceType.INTERACTION);
        adMap.put(12, AdSourceType.FULL_VIDEO);
        // Keys need not be contiguous. Ad type 24 is present while 13 to 23 are not, so those
        // numbers resolve to OTHER for this source.
        adMap.put(24, AdSourceType.STREAM);

        // Reassigning adMap leaves the previous inner map in typeMap untouched; only the new map
        // receives the following puts.
        adMap = new HashMap<>();
        // typeMap is a HashMap, so a put under a key equal to one already registered replaces that
        // earlier inner map.
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.INTERACTION);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(4, AdSourceType.FEED);
        adMap.put(5, AdSourceType.FULL_VIDEO);
        adMap.put(6, AdSourceType.INTERACTION);
        adMap.put(7, AdSourceType.SPLASH);
        adMap.put(8, AdSourceType.FEED);
        adMap.put(12, AdSourceType.INTERACTION);
        adMap.put(15, AdSourceType.INTERACTION);
        adMap.put(16, AdSourceType.FEED);
        adMap.put(17, AdSourceType.FEED);
        adMap.put(20, AdSourceType.BANNER);
        adMap.put(21, AdSourceType.BANNER);
        adMap.put(23, AdSourceType.BANNER);
        adMap.put(28, AdSourceType.STREAM);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(2, AdSourceType.SPLASH);
        adMap.put(3, AdSourceType.FEED);
        adMap.put(9, AdSourceType.FEED);
        // Insertion order does not matter in a HashMap, so key 4 coming after 9 has no effect on
        // lookups.
        adMap.put(4, AdSourceType.FEED);
        adMap.put(5, AdSourceType.FEED);
        adMap.put(6, AdSourceType.REWARD_VIDEO);
        adMap.put(7, AdSourceType.BANNER);
        adMap.put(8, AdSourceType.INTERACTION);
        adMap.put(10, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        adMap.put(2, AdSourceType.FEED);
        adMap.put(3, AdSourceType.INTERACTION);
        adMap.put(4, AdSourceType.BANNER);
        adMap.put(5, AdSourceType.FULL_VIDEO);
        adMap.put(6, AdSourceType.SPLASH);
        adMap.put(7, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        // A single-entry map: only ad type 1 resolves, to FEED, and any other number gives OTHER.
        adMap.put(1, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.FEED);
        adMap.put(3, AdSourceType.INTERACTION);
        adMap.put(4, AdSourceType.REWARD_VIDEO);
        adMap.put(5, AdSourceType.FULL_VIDEO);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.BANNER);
        adMap.put(2, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        // An explicit OTHER gives the same result that an absent key would, since missing entries
        // also end as OTHER.
        adMap.put(2, AdSourceType.OTHER);
        adMap.put(3, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        adMap.put(2, AdSourceType.OTHER);
        adMap.put(3, AdSourceType.FEED);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(5, AdSourceType.OTHER);
        // Two distinct numbers, 1 and 6, both give REWARD_VIDEO in this inner map.
        adMap.put(6, AdSourceType.REWARD_VIDEO);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.FEED);
        adMap.put(2, AdSourceType.INTERACTION);
        adMap.put(3, AdSourceType.FEED);
        adMap.put(4, AdSourceType.SPLASH);
        adMap.put(5, AdSourceType.REWARD_VIDEO);
        adMap.put(6, AdSourceType.FULL_VIDEO);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        adMap.put(2, AdSourceType.FEED);
        adMap.put(3, AdSourceType.INTERACTION);
        adMap.put(4, AdSourceType.REWARD_VIDEO);
        adMap.put(5, AdSourceType.FEED);
        adMap.put(7, AdSourceType.BANNER);
        adMap.put(6, AdSourceType.SPLASH);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        adMap.put(2, AdSourceType.FULL_VIDEO);
        adMap.put(3, AdSourceType.FEED);
        adMap.put(4, AdSourceType.FEED);
        adMap.put(5, AdSourceType.FEED);
        adMap.put(6, AdSourceType.OTHER);
        adMap.put(7, AdSourceType.SPLASH);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        adMap.put(2, AdSourceType.INTERACTION);
        adMap.put(3, AdSourceType.FEED);
        adMap.put(4, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.BANNER);
        adMap.put(2, AdSourceType.SPLASH);
        adMap.put(3, AdSourceType.INTERACTION);
        adMap.put(4, AdSourceType.FEED);
        adMap.put(5, AdSourceType.REWARD_VIDEO);
        adMap.put(6, AdSourceType.FULL_VIDEO);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(3, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(3, AdSourceType.FULL_VIDEO);
        adMap.put(5, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.FEED);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(3, AdSourceType.INTERACTION);
        adMap.put(4, AdSourceType.SPLASH);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(3, AdSourceType.FULL_VIDEO);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(5, AdSourceType.BANNER);
        adMap.put(6, AdSourceType.FEED);
        adMap.put(7, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.REWARD_VIDEO);
        // Keys 6 and 8 both map to FEED and key 1 maps to REWARD_VIDEO. Types 2 to 5 and 7 fall
        // back to OTHER.
        adMap.put(8, AdSourceType.FEED);
        adMap.put(6, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(5, AdSourceType.BANNER);
        adMap.put(8, AdSourceType.FEED);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(8, AdSourceType.FEED);
        adMap.put(9, AdSourceType.FEED);
        adMap.put(12, AdSourceType.INTERACTION);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(2, AdSourceType.REWARD_VIDEO);
        adMap.put(4, AdSourceType.INTERACTION);
        adMap.put(1, AdSourceType.SPLASH);

        adMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adMap);
        adMap.put(1, AdSourceType.SPLASH);
        adMap.put(2, AdSourceType.FEED);

        adMap = new HashMap<>();
        // This last key gets an empty inner map. resolveSourceType finds a map for it but no ad
        // type entry, so every lookup under it returns OTHER.
        typeMap.put(StringDecoder.decode(""), adMap);
    }
}
