/*
 * Picks a ResourceFetcher factory for a data object and builds a fetcher from it. Factories are
 * registered by their data class. A lookup tries an exact class match first, then any assignable
 * factory, and finally a default that returns the object unchanged. Both register and build are
 * synchronized on the registry instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResourceFetcher.FetcherFactory;

public class RewinderRegistry {
    /**
     * Fallback used when nothing matches. Its getDataClass throws, so passing it to register would
     * fail.
     */
    private final static FetcherFactory<?> defaultFactory = new FetcherFactory<Object>() {
        @NonNull
        @Override
        public ResourceFetcher<Object> build(@NonNull Object data) {
            return new ObjectRewinder(data);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final Map<Class<?>, FetcherFactory<?>> factories = new HashMap<>();

    public synchronized void register(@NonNull FetcherFactory<?> factory) {
        // Keyed by the exact data class, so a second factory for the same class replaces the
        // first.
        factories.put(factory.getDataClass(), factory);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T> ResourceFetcher<T> build(@NonNull T data) {
        Preconditions.checkNotNull(data);
        FetcherFactory<T> result = (FetcherFactory<T>) factories.get(data.getClass());
        if (result == null) {
            // No exact match: take the first factory whose data class accepts this type.
            for (FetcherFactory<?> factory : factories.values()) {
                if (factory.getDataClass().isAssignableFrom(data.getClass())) {
                    result = (FetcherFactory<T>) factory;
                    break;
                }
            }
        }

        if (result == null) {
            result = (FetcherFactory<T>) defaultFactory;
        }

        return result.build(data);
    }

    /**
     * Fetcher that returns the original object from load and has nothing to release in cleanup.
     */
    private static final class ObjectRewinder implements ResourceFetcher<Object> {
        private final Object data;

        ObjectRewinder(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object load() {
            return data;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }
    }
}
