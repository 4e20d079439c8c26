/*
 * Keeps ad loaders in tagged pools held by the inherited cache. Each public operation turns a
 * session id into a pool tag by prefixing a decoded string, then delegates to a superclass helper.
 * The lookups build a PoolQuery, and its peek, loader, filterEnabled and ignoreTop flags are the
 * only difference between pollLoader, takeLoader, peekLoader and listLoaders. Loaders enter
 * through saveLoader or cacheLoader, which marks each one before adding it. dumpPool reads the
 * shared cachePool map directly to list position ids, and isCacheEnabled reports caching as off.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BottomAdLoader;

import java.util.NavigableSet;
import java.util.Set;

public final class AdLoaderPoolCache extends AdLoaderCachePool implements AdCachePool {

    /**
     * The no-argument constructor appends a decoded suffix to the inherited logBuffer, while the
     * tagged constructor only passes the tag up and leaves logBuffer untouched here.
     */
    public AdLoaderPoolCache() {
        logBuffer = logBuffer + StringDecoder.decode("");
    }

    public AdLoaderPoolCache(String cacheTag) {
        super(cacheTag);
    }

    /**
     * Superclass hook that ignores poolSize and, on each call, asks the BottomAdLoader singleton
     * to fetch its config.
     */
    @Override
    protected void onPoolEmpty(int poolSize) {
        StringDecoder.decode("");
        BottomAdLoader.getInstance().fetchConfig();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Counts through countLoaders2 under the prefixed tag, passing withCache unchanged.
     */
    @Override
    public int countLoaders(String sessionId, boolean withCache) {
        final int count = countLoaders2(StringDecoder.decode("") + sessionId, withCache);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return count;
    }

    @Override
    public Set<AdCacheEntry> getLoaderSet(String sessionId) {
        final Set<AdCacheEntry> loaders = getCachedLoaders(StringDecoder.decode("") + sessionId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loaders;
    }

    /**
     * Origin becomes the query's loader, deleteAfterPoll becomes filterEnabled and isShow becomes
     * ignoreTop, with peek fixed to true; for example pollLoader(s, null, true, false) builds the
     * same query as peekLoader except for peek and ignoreTop.
     */
    @Override
    public AdLoader pollLoader(String sessionId, @Nullable AdLoader origin, boolean deleteAfterPoll, boolean isShow) {
        final AdLoader loader = pollLoader(PoolQuery.Builder.create(StringDecoder.decode("") + sessionId)
                .peek(true)
                .loader(origin)
                .filterEnabled(deleteAfterPoll)
                .ignoreTop(isShow)
                .build());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    /**
     * Hands the loader to removeFromCache under the prefixed tag; no add happens in this method.
     */
    @Override
    public void putLoader(String sessionId, AdLoader adLoader) {
        removeFromCache(StringDecoder.decode("") + sessionId, adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the same query as pollLoader with no origin and filterEnabled false, so only isShow
     * varies between calls.
     */
    @Override
    public AdLoader takeLoader(String sessionId, boolean isShow) {
        final AdLoader loader = pollLoader(PoolQuery.Builder.create(StringDecoder.decode("") + sessionId)
                .peek(true)
                .loader(null)
                .filterEnabled(false)
                .ignoreTop(isShow)
                .build());
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    /**
     * The raw sessionId, not the prefixed tag, goes to other.getLoaderSet, and the returned set is
     * stored here under this pool's prefixed tag through putLoaders.
     */
    @Override
    public void putAll(String sessionId, ICacheOperate other) {
        final String tag = StringDecoder.decode("") + sessionId;
        putLoaders(tag, other.getLoaderSet(sessionId));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The only lookup that builds its query with peek false; it also fixes filterEnabled and
     * ignoreTop to true and passes no origin loader.
     */
    @Override
    public AdLoader peekLoader(String sessionId) {
        final AdLoader loader = pollLoader(PoolQuery.Builder.create(StringDecoder.decode("") + sessionId)
                .peek(false)
                .loader(null)
                .filterEnabled(true)
                .ignoreTop(true)
                .build());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public AdLoader obtainLoader(String sessionId, String pageId, int slotRealIndex) {
        // Looks up by page id and slot index inside the prefixed session pool through
        // findBySession.
        final AdLoader loader = findBySession(StringDecoder.decode("") + sessionId, pageId, slotRealIndex);
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    /**
     * Always returns false, so any superclass logic gated on this check sees caching as off for
     * this pool.
     */
    @Override
    protected boolean isCacheEnabled() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public Set<AdCacheEntry> getSortedSet(String sessionId, boolean isEntityCopied) {
        // isEntityCopied is forwarded to getLoaders unchanged.
        final Set<AdCacheEntry> loaders = getLoaders(StringDecoder.decode("") + sessionId, isEntityCopied);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loaders;
    }

    @Override
    public void saveLoader(String sessionId, AdLoader adLoader) {
        // Passes the raw sessionId because cacheLoader adds the prefix itself, so callers must not
        // prefix it first.
        cacheLoader(sessionId, adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Marks the loader through setBottomAdPoolCache before adding it, so every loader entering
     * here carries that mark by the time it is pooled; a null adLoader throws on the first call.
     */
    public void cacheLoader(String sessionId, AdLoader adLoader) {
        adLoader.setBottomAdPoolCache();
        addToCache(StringDecoder.decode("") + sessionId, adLoader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public AdLoader[] listLoaders(String sessionId, @Nullable AdLoader origin, boolean deleteAfterPoll) {
        // Works like pollLoader but returns all matches through pollLoaders, with ignoreTop fixed
        // to true.
        final AdLoader[] loaders = pollLoaders(PoolQuery.Builder.create(StringDecoder.decode("") + sessionId)
                .peek(true)
                .loader(origin)
                .filterEnabled(deleteAfterPoll)
                .ignoreTop(true)
                .build());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loaders;
    }

    @Override
    public String dumpPool(String sessionId) {
        final String cacheTag = StringDecoder.decode("") + sessionId;
        final StringBuilder msgBuilder = new StringBuilder(StringDecoder.decode(""));
        // A tag with no pool leaves only the opening text in the dump, and entries are appended in
        // the NavigableSet's iteration order, each followed by a decoded separator.
        final NavigableSet<AdCacheEntry> cached = cachePool.get(cacheTag);
        if (cached != null) {
            msgBuilder.append(StringDecoder.decode("")).append(cacheTag).append(StringDecoder.decode(""));
            for (final AdCacheEntry entry : cached) {
                msgBuilder.append(entry.adLoader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        final String dump = msgBuilder.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return dump;
    }
}
