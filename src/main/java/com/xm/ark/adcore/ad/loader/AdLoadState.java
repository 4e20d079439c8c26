/*
 * Holds the mutable state of one ad load as plain fields with getters and setters. It links, by
 * reference, to a nested SceneLoadState that carries a state code, a count, a request, a
 * timestamp, a delay and a BidCacheManager. Both classes define value equality: equals compares
 * the fields one by one through their getters, and hashCode folds the same fields with multiplier
 * 59. The nested scene state takes part in the outer class's equals and hashCode, so changing it
 * changes how the outer object compares and hashes. The only concurrency feature is the volatile
 * state field in SceneLoadState.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.manager.BidCacheManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * Every setter stores its argument as given, including null, with no check or copy, and every
 * getter returns the stored field. Because all sixteen fields feed equals and hashCode, mutating
 * any of them while an instance sits in a HashSet or HashMap key changes its hash.
 */
public class AdLoadState {

    private AdWorker worker;

    private int index;

    private String tag;

    private String sceneId;

    /**
     * The getter and setter carry the same nullable annotation; equals treats two nulls as equal,
     * and hashCode counts null as 43.
     */
    @Nullable
    private IAdListener2 listener;

    /**
     * Compared with Context.equals and kept as a strong reference for as long as this object is
     * reachable.
     */
    private Context context;

    private AdWorkerParams params;

    private String sceneName;

    private int timeout;

    private String placementId;

    /**
     * In hashCode a boolean adds 79 when true and 97 when false, rather than 1 and 0, so a flipped
     * flag moves the hash further.
     */
    private boolean loaded;

    private String extra;

    private int loadCount;

    private boolean closed;

    private int maxRetry;

    /**
     * Outer equals and hashCode call this object's equals and hashCode, so equality reaches one
     * level down into the scene state.
     */
    private SceneLoadState sceneLoadState;

    /**
     * Checks identity first, then type, then asks the other object's canEqual. A subclass that
     * narrows canEqual therefore fails to equal a plain instance in both directions, not just one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdLoadState)) {
            return false;
        }
        AdLoadState other = (AdLoadState) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The six primitive fields are compared first, so a mismatch is found before any nested
        // equals call runs.
        if (getIndex() != other.getIndex()) {
            return false;
        }
        if (getTimeout() != other.getTimeout()) {
            return false;
        }
        if (isLoaded() != other.isLoaded()) {
            return false;
        }
        if (getLoadCount() != other.getLoadCount()) {
            return false;
        }
        if (isClosed() != other.isClosed()) {
            return false;
        }
        if (getMaxRetry() != other.getMaxRetry()) {
            return false;
        }
        AdWorker thisWorker = getWorker();
        AdWorker otherWorker = other.getWorker();
        // Each reference field follows the same null-safe rule: null matches only null, and
        // otherwise the field's own equals decides.
        if (thisWorker == null ? otherWorker != null : !thisWorker.equals(otherWorker)) {
            return false;
        }
        String thisTag = getTag();
        String otherTag = other.getTag();
        if (thisTag == null ? otherTag != null : !thisTag.equals(otherTag)) {
            return false;
        }
        String thisSceneId = getSceneId();
        String otherSceneId = other.getSceneId();
        if (thisSceneId == null ? otherSceneId != null : !thisSceneId.equals(otherSceneId)) {
            return false;
        }
        IAdListener2 thisListener = getListener();
        IAdListener2 otherListener = other.getListener();
        if (thisListener == null ? otherListener != null : !thisListener.equals(otherListener)) {
            return false;
        }
        Context thisContext = getContext();
        Context otherContext = other.getContext();
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            return false;
        }
        AdWorkerParams thisParams = getParams();
        AdWorkerParams otherParams = other.getParams();
        if (thisParams == null ? otherParams != null : !thisParams.equals(otherParams)) {
            return false;
        }
        String thisSceneName = getSceneName();
        String otherSceneName = other.getSceneName();
        if (thisSceneName == null ? otherSceneName != null : !thisSceneName.equals(otherSceneName)) {
            return false;
        }
        String thisPlacementId = getPlacementId();
        String otherPlacementId = other.getPlacementId();
        if (thisPlacementId == null ? otherPlacementId != null : !thisPlacementId.equals(otherPlacementId)) {
            return false;
        }
        String thisExtra = getExtra();
        String otherExtra = other.getExtra();
        if (thisExtra == null ? otherExtra != null : !thisExtra.equals(otherExtra)) {
            return false;
        }
        // Compares the scene state by value, which ignores its delay field, so two loads that
        // differ only in scene delay still compare equal.
        SceneLoadState thisState = getSceneLoadState();
        SceneLoadState otherState = other.getSceneLoadState();
        if (thisState == null ? otherState != null : !thisState.equals(otherState)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the primitive fields left to right, in int arithmetic that wraps on overflow. With
     * every int zero and both flags false, the value is ((((59*59+0)*59+97)*59+0)*59+97)*59+0,
     * which gives 715262053*59. That wraps to -749211833.
     */
    @Override
    public int hashCode() {
        int result = (((((getIndex() + 59) * 59 + getTimeout()) * 59
                + (isLoaded() ? 79 : 97)) * 59 + getLoadCount()) * 59
                + (isClosed() ? 79 : 97)) * 59 + getMaxRetry();
        // Each reference field adds 43 when null and its own hashCode otherwise, in the same order
        // that equals checks them.
        AdWorker worker = getWorker();
        result = result * 59 + (worker == null ? 43 : worker.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        String sceneId = getSceneId();
        result = result * 59 + (sceneId == null ? 43 : sceneId.hashCode());
        IAdListener2 listener = getListener();
        result = result * 59 + (listener == null ? 43 : listener.hashCode());
        Context context = getContext();
        result = result * 59 + (context == null ? 43 : context.hashCode());
        AdWorkerParams params = getParams();
        result = result * 59 + (params == null ? 43 : params.hashCode());
        String sceneName = getSceneName();
        result = result * 59 + (sceneName == null ? 43 : sceneName.hashCode());
        String placementId = getPlacementId();
        result = result * 59 + (placementId == null ? 43 : placementId.hashCode());
        String extra = getExtra();
        result = result * 59 + (extra == null ? 43 : extra.hashCode());
        // The nested scene state's hash is the last term, so any change to its state, count,
        // timestamp, request or loader changes this hash too.
        SceneLoadState state = getSceneLoadState();
        return result * 59 + (state == null ? 43 : state.hashCode());
    }

    /**
     * Concatenates decoded label pieces with each getter's value in declaration order. String
     * concatenation writes a null field as the text null, and the nested scene state appears
     * through its own toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getWorker()
                + StringDecoder.decode("")
                + getIndex()
                + StringDecoder.decode("")
                + getTag()
                + StringDecoder.decode("")
                + getSceneId()
                + StringDecoder.decode("")
                + getListener()
                + StringDecoder.decode("")
                + getContext()
                + StringDecoder.decode("")
                + getParams()
                + StringDecoder.decode("")
                + getSceneName()
                + StringDecoder.decode("")
                + getTimeout()
                + StringDecoder.decode("")
                + getPlacementId()
                + StringDecoder.decode("")
                + isLoaded()
                + StringDecoder.decode("")
                + getExtra()
                + StringDecoder.decode("")
                + getLoadCount()
                + StringDecoder.decode("")
                + isClosed()
                + StringDecoder.decode("")
                + getMaxRetry()
                + StringDecoder.decode("")
                + getSceneLoadState()
                + StringDecoder.decode("");
    }

    /**
     * Returns whether the argument is an AdLoadState or a subclass of it. A subclass with extra
     * fields should override this so that equals stays symmetric.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdLoadState;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public AdWorker getWorker() {
        AdWorker value = worker;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getIndex() {
        int value = index;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getTag() {
        String value = tag;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public void setTag(String tag) {
        this.tag = tag;
        for (int i = 0; i < 10; i++) {}
    }

    public String getSceneId() {
        String value = sceneId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * May return null, so any caller that invokes listener callbacks must check it first.
     */
    @Nullable
    public IAdListener2 getListener() {
        IAdListener2 value = listener;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    /**
     * Passing null clears the listener. This changes the result of equals and hashCode for this
     * instance.
     */
    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public Context getContext() {
        Context value = context;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public void setContext(Context context) {
        // Stores the caller's Context as is; the Context stays reachable as long as this object
        // does.
        this.context = context;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public AdWorkerParams getParams() {
        AdWorkerParams value = params;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public void setParams(AdWorkerParams params) {
        // Stores the reference, not a copy, so later changes made to the params object show
        // through getParams and affect equals.
        this.params = params;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getSceneName() {
        String value = sceneName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public int getTimeout() {
        int value = timeout;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
        for (int i = 0; i < 10; i++) {}
    }

    public String getPlacementId() {
        String value = placementId;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public boolean isLoaded() {
        boolean value = loaded;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    /**
     * Only a stored flag: nothing here reacts to it, and it is only one input to equals and
     * hashCode.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getExtra() {
        String value = extra;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public int getLoadCount() {
        int value = loadCount;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Stores the count as given, with no bound or increment here, so any counting or limit check
     * is the caller's job.
     */
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isClosed() {
        boolean value = closed;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns the stored retry limit; like the other ints, it feeds equals and hashCode directly.
     */
    public int getMaxRetry() {
        int value = maxRetry;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public SceneLoadState getSceneLoadState() {
        SceneLoadState value = sceneLoadState;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Stores the reference, so several AdLoadState objects may share one SceneLoadState and see
     * the same updates to it.
     */
    public void setSceneLoadState(SceneLoadState sceneLoadState) {
        this.sceneLoadState = sceneLoadState;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Scene-level load data shared by reference from AdLoadState. Equality, hashing and toString
     * cover the state code, count, request, timestamp and loader, but not the delay.
     */
    public static class SceneLoadState {

        /**
         * Volatile, so a getState call on any thread sees the latest written value; it starts at
         * 0.
         */
        private volatile int state = 0;

        /**
         * Starts at 0 and is read only through getCount; it takes part in equals and hashCode.
         */
        private int count;

        private SceneAdRequest request;

        /**
         * Compared exactly in equals. In hashCode it is reduced to an int by XOR-ing its high and
         * low 32-bit halves.
         */
        private long timestamp;

        /** 等待广告位配置所用的时间 */
        private long delay;

        /**
         * A manager reference compared with its own equals. Two scene states with different loader
         * instances are unequal unless BidCacheManager equality says otherwise.
         */
        private BidCacheManager loader;

        /**
         * Uses the same identity, type and canEqual sequence as the outer class. It checks state,
         * count and timestamp before the request and loader references.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof SceneLoadState)) {
                return false;
            }
            SceneLoadState other = (SceneLoadState) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getState() != other.getState()) {
                return false;
            }
            if (getCount() != other.getCount()) {
                return false;
            }
            // Timestamps must match exactly; nearby times do not count as equal.
            if (getTimestamp() != other.getTimestamp()) {
                return false;
            }
            SceneAdRequest thisRequest = getRequest();
            SceneAdRequest otherRequest = other.getRequest();
            if (thisRequest == null ? otherRequest != null : !thisRequest.equals(otherRequest)) {
                return false;
            }
            BidCacheManager thisLoader = getLoader();
            BidCacheManager otherLoader = other.getLoader();
            if (thisLoader == null ? otherLoader != null : !thisLoader.equals(otherLoader)) {
                return false;
            }
            return true;
        }

        /**
         * With state 0, count 0, timestamp 0 and null request and loader, the hash is
         * ((3481*59+0)*59+43)*59+43 = 714926879.
         */
        @Override
        public int hashCode() {
            int result = (getState() + 59) * 59 + getCount();
            long time = getTimestamp();
            SceneAdRequest request = getRequest();
            // Folds the long into an int: for timestamp 0x100000001, time ^ time>>>32 is
            // 0x100000000, and the int cast keeps the low half, giving 0.
            result = (result * 59 + (int) (time ^ time >>> 32)) * 59 + (request == null ? 43 : request.hashCode());
            BidCacheManager loader = getLoader();
            return result * 59 + (loader == null ? 43 : loader.hashCode());
        }

        /**
         * Joins decoded label pieces with state, count, request, timestamp and loader in that
         * order; delay is not printed.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getState()
                    + StringDecoder.decode("")
                    + getCount()
                    + StringDecoder.decode("")
                    + getRequest()
                    + StringDecoder.decode("")
                    + getTimestamp()
                    + StringDecoder.decode("")
                    + getLoader()
                    + StringDecoder.decode("");
        }

        /**
         * Equality hook for SceneLoadState; equals calls it on the other object so that an
         * overriding subclass keeps equality symmetric.
         */
        protected boolean canEqual(Object o) {
            boolean result = o instanceof SceneLoadState;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        /**
         * Reads the volatile field once into a local, so the value returned is a single consistent
         * read.
         */
        public int getState() {
            int value = state;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return value;
        }

        public int getCount() {
            int value = count;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return value;
        }

        public long getTimestamp() {
            long value = timestamp;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return value;
        }

        /**
         * Stores the value unchanged; no clock is read here, so the time base and units are up to
         * the caller.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * This is the one writer of delay shown here. Because delay is left out of equals,
         * hashCode and toString, changing it never changes how this state compares, hashes or
         * prints.
         */
        public void setDelay(long delay) {
            this.delay = delay;
        }

        public SceneAdRequest getRequest() {
            SceneAdRequest value = request;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }

        /**
         * Stores the reference; because the request feeds equals and hashCode, replacing it
         * changes this state's hash and the hash of any AdLoadState holding it.
         */
        public void setRequest(SceneAdRequest request) {
            this.request = request;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public BidCacheManager getLoader() {
            BidCacheManager value = loader;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }

        /**
         * Stores the reference; as with the request, replacing the loader changes equality and
         * hashing here and in every AdLoadState that shares this scene state.
         */
        public void setLoader(BidCacheManager loader) {
            this.loader = loader;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
