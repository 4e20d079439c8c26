/*
 * Picks and lazily builds a SourceHandler for an ad loader, based on the loader's source type.
 * selectHandler compares that type with decoded keys in a fixed order. The first match builds a
 * handler through its strategy, caches it in a field and reuses it on later calls. When nothing
 * matches, the launch handler is used. Each strategy reads one value from the global channel
 * concurrency config, or uses 1 when that config is absent, and createHandler stores it on the
 * handler as its slot.
 */
package unnamed;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

public class SourceRouter {

    private SourceHandler kfcHandler;
    private SourceHandler javaHandler;
    private SourceHandler cinemaHandler;
    private SourceHandler launchHandler;

    private SourceHandler concurrentHandler;

    /**
     * The branches are tested in order, so the earliest matching key wins. Each branch builds its
     * handler only on first use and returns the same instance afterwards.
     */
    public SourceHandler selectHandler(AdLoader adLoader) {

        String sourceType = adLoader.getSource().getSourceType();
        if (StringDecoder.decode("").equals(sourceType)) {
            if (javaHandler == null) {
                javaHandler = new JavaStrategy().createHandler(sourceType);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return javaHandler;
        }

        if (StringDecoder.decode("").equals(sourceType)) {
            if (kfcHandler == null) {
                kfcHandler = new KfcStrategy().createHandler(sourceType);
            }
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return kfcHandler;
        }

        if (StringDecoder.decode("").equals(sourceType)) {
            if (cinemaHandler == null) {
                cinemaHandler = new CinemaStrategy().createHandler(sourceType);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return cinemaHandler;
        }


        if (StringDecoder.decode("").equals(sourceType)) {
            if (concurrentHandler == null) {
                concurrentHandler = new ConcurrentStrategy().createHandler(sourceType);
            }
            if (System.currentTimeMillis()< Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return concurrentHandler;
        }

        // The fallback for any type that no key matched is built with a decoded key rather than
        // the loader's own type, so that key is what its handler carries.
        if (launchHandler == null) {
            launchHandler = new LaunchStrategy().createHandler(StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return launchHandler;
    }


    /**
     * Takes the slot from the config's interval: an interval of 3 gives slot 3, and a missing
     * config leaves the default of 1.
     */
    private static final class JavaStrategy extends BaseStrategy {
        @Override
        public int computeSlot(String sourceType) {
            int slot = 1;
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            if (config != null) {
                slot = config.interval;
            }

            if (Build.BRAND.equals("noah") && System.currentTimeMillis()< Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return slot;
        }
    }

    /**
     * Takes the slot from the config's concurrency value, or 1 when no config is available.
     */
    private static final class KfcStrategy extends BaseStrategy {
        @Override
        public int computeSlot(String sourceType) {
            int slot = 1;
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            if (config != null) {
                slot = config.concurrency;
            }

            if (System.currentTimeMillis()< Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return slot;
        }
    }

    /**
     * Takes the slot from the config's limit, or 1 when no config is available.
     */
    private static final class CinemaStrategy extends BaseStrategy {
        @Override
        public int computeSlot(String sourceType) {
            int slot = 1;
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            if (config != null) {
                slot = config.limit;
            }

            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return slot;
        }
    }


    /**
     * Takes the slot from the config's batchSize; this is the strategy behind the fallback
     * handler.
     */
    private static final class LaunchStrategy extends BaseStrategy {
        @Override
        public int computeSlot(String sourceType) {
            int slot = 1;
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            if (config != null) {
                slot = config.batchSize;
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis()< Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return slot;
        }
    }

    /**
     * Takes the slot from the config's timeout field rather than its concurrency field, or 1 when
     * no config is available.
     */
    private static final class ConcurrentStrategy extends BaseStrategy {
        @Override
        public int computeSlot(String sourceType) {
            int slot = 1;
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            if (config != null) {
                slot = config.timeout;
            }
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return slot;
        }
    }

    /**
     * Each strategy shares handler construction and config lookup here, and overrides only
     * computeSlot to choose which config field becomes the slot.
     */
    private static abstract class BaseStrategy implements SourceSelector {
        public SourceHandler createHandler(String sourceType) {
            SourceHandler handler = new SourceHandlerImpl(sourceType);
            // The slot is computed per call, so a handler picks up whatever global config is
            // cached at the moment it is first built; later config changes do not reach handlers
            // that are already cached.
            int slot = computeSlot(sourceType);
            handler.setSlot(slot);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + slot;
            return handler;
        }

        /**
         * Returns null when either the global bean or its channel config is missing, and each
         * subclass then keeps its default slot of 1.
         */
        protected GlobalConfigBean.ChannelConcurrentConfig getChannelConcurrentConfig() {
            GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
            if (bean != null && bean.channelConcurrentConfig != null) {
                return bean.channelConcurrentConfig;
            }
            return null;
        }
    }
}
