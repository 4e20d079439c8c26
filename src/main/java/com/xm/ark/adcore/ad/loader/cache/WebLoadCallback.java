/*
 * Adapts the inherited loader cache pool to AdCacheContract. Each contract method turns a position
 * id into a pool key by prefixing a decoded constant, then delegates to an inherited pool
 * operation such as addToCache, pollLoader, pollLoaders, findBySession or removeFromCache. Because
 * every method builds the key the same way, all reads and writes for one position reach the same
 * set of AdCacheEntry objects in the shared cachePool map. Lookups are built as PoolQuery objects
 * whose flags differ per method, and loaders are marked with setHighEcpmPoolCache before they are
 * stored.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class WebLoadCallback extends AdLoaderCachePool implements AdCacheContract {

    /**
     * Appends a decoded constant to the inherited logBuffer; the named constructor below leaves
     * logBuffer to the superclass.
     */
    public WebLoadCallback() {
        logBuffer = logBuffer + StringDecoder.decode("");
    }

    public WebLoadCallback(String name) {
        super(name);
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllCachedSets() {
        // getAllPools is returned unchanged through a raw Collection, so the declared element type
        // is not checked here.
        Collection collection = getAllPools();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return collection;
    }

    @Override
    public boolean hasCache(String posId) {
        // Tests only whether the prefixed key is mapped in cachePool, not whether its set holds
        // any entries.
        boolean cached = cachePool.containsKey(StringDecoder.decode("") + posId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cached;
    }

    @Override
    public void cacheLoader(String posId, AdLoader loader) {
        // The loader is marked before insertion, so every loader stored through this method or
        // recacheLoader carries the mark while it sits in the pool.
        loader.setHighEcpmPoolCache();
        String cacheKey = StringDecoder.decode("") + posId;
        //加入缓存
        addToCache(cacheKey, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader createLoader(String posId, boolean strict) {
        // No specific loader is requested and filtering is off; strict only controls ignoreTop,
        // and peek is always set.
        AdLoader loader = pollLoader(PoolQuery.Builder.create(StringDecoder.decode("") + posId)
                .peek(true)
                .loader(null)
                .filterEnabled(false)
                .ignoreTop(strict)
                .build());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public AdLoader[] createLoaders(final String posId, @Nullable AdLoader requiredLoader, boolean strict) {
        // Unlike createLoader, strict here drives filterEnabled while ignoreTop is always on;
        // requiredLoader may be null, and scene and position ids are left unset.
        AdLoader[] loaders = pollLoaders(PoolQuery.Builder.create(StringDecoder.decode("") + posId)
                .peek(true)
                .sceneAdId(null)
                .adPosId(null)
                .loader(requiredLoader)
                .filterEnabled(strict)
                .ignoreTop(true)
                .build()
        );
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loaders;
    }

    @Override
    public AdLoader obtainLoader(String posId, String platformId, int adType) {
        // Matches on platformId and adType inside the pool stored under the prefixed key for
        // posId.
        AdLoader loader = findBySession(StringDecoder.decode("") + posId, platformId, adType);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public AdLoader createLoaderWithFlags(String posId, @Nullable AdLoader adLoader, boolean disabled, boolean strict) {
        // The disabled argument is passed straight to filterEnabled, so true turns filtering on;
        // adLoader may be null.
        AdLoader loader = pollLoader(PoolQuery.Builder.create(StringDecoder.decode("") + posId)
                .peek(true)
                .loader(adLoader)
                .filterEnabled(disabled)
                .ignoreTop(strict)
                .build());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }


    @Override
    public Set<AdCacheEntry> getLoaderSet(String posId) {
        Set<AdCacheEntry> entries = getCachedLoaders(StringDecoder.decode("") + posId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entries;
    }

    @Override
    public Set<AdCacheEntry> getCachedSetWithFlag(String posId, boolean strict) {
        Set<AdCacheEntry> entries = getLoaders(StringDecoder.decode("") + posId, strict);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entries;
    }

    @Override
    public void recacheLoader(String posId, AdLoader loader) {
        // Goes through cacheLoader so a re-cached loader gets the same key prefix and the same
        // setHighEcpmPoolCache mark as a fresh one.
        cacheLoader(posId, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void putLoader(String posId, AdLoader loader) {
        // Removes loader from the set stored under the prefixed key rather than adding it.
        removeFromCache(StringDecoder.decode("") + posId, loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void putCacheSetFrom(String posId, ICacheOperate srcPool) {
        String cacheKey = StringDecoder.decode("") + posId;
        // The source pool gets the raw posId because its own getLoaderSet applies its own prefix;
        // passing cacheKey would prefix twice when the source is another WebLoadCallback.
        Set<AdCacheEntry> entries = srcPool.getLoaderSet(posId);
        putLoaders(cacheKey, entries);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onPoolEmpty(int posId) {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public String dumpPool(String posId) {
        String poolId = StringDecoder.decode("") + posId;
        // When no set exists for the key, only this opening text is returned.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<AdCacheEntry> entries = cachePool.get(poolId);
        if (entries != null) {
            builder.append(StringDecoder.decode("")).append(poolId).append(StringDecoder.decode(""));
            for (AdCacheEntry entry : entries) {
                // Position ids are appended in the set's sort order, each followed by a decoded
                // separator.
                builder.append(entry.adLoader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        String dump = builder.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dump;
    }
}
