/*
 * An eagerly built singleton holding a thread-safe set of ad source ids. Both methods ignore null,
 * and adding an id twice keeps one entry.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已上报过的广告源编号
 */
public final class AdIdRegistry {

    private static final AdIdRegistry INSTANCE = new AdIdRegistry();

    private final Set<String> ids = ConcurrentHashMap.newKeySet();

    private AdIdRegistry() {
    }

    public static AdIdRegistry getInstance() {
        return INSTANCE;
    }

    public void initInstance(String id) {
        if (id != null) {
            ids.add(id);
        }
    }

    public void removeAdId(String id) {
        if (id != null) {
            ids.remove(id);
        }
    }
}
