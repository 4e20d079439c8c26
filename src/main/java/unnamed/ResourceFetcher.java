/*
 * Fetchers load a non-null T or throw IOException; a factory builds one per resource and reports
 * its data class.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ResourceFetcher<T> {

    @NonNull
    T load() throws IOException;

    void cleanup();

    public interface FetcherFactory<T> {
        @NonNull
        ResourceFetcher<T> build(@NonNull T resource);
        @NonNull
        Class<T> getDataClass();
    }
}
