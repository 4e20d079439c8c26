/*
 * Keeps the loaders currently running in a set and compares its size against slot. A loader stays
 * counted from canHandle until load removes it, so each canHandle that returns true needs a
 * matching load call, or the place stays taken.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * 按并发数限流的平台通道
 */
public class SourceHandlerImpl implements SourceHandler {

    private final String sourceType;
    private final Set<AdLoader> running = new HashSet<>();
    /**
     * Starts at one place, so an unconfigured handler runs loaders one at a time.
     */
    private int slot = 1;

    public SourceHandlerImpl(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setSlot(int slot) {
        // Any value below 1 is raised to 1. For example, 0 or -3 both become 1, so a handler
        // always admits at least one loader.
        this.slot = Math.max(1, slot);
    }

    @Override
    public boolean canHandle(AdLoader loader) {
        // The size check and the add happen under one lock, so two callers cannot both take the
        // last free place.
        synchronized (running) {
            if (running.size() >= slot) {
                return false;
            }
            running.add(loader);
        }
        // Runs outside the lock, so a long load call does not block other threads from checking or
        // freeing places.
        loader.load();
        return true;
    }

    @Override
    public void load(AdLoader loader, boolean cacheFull) {
        synchronized (running) {
            // Removing a loader that is not in the set changes nothing.
            running.remove(loader);
        }
    }

    @Override
    public String getChannelName() {
        return sourceType;
    }
}
