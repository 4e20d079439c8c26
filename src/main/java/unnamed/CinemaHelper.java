/*
 * Event filter on the name only: a null or empty set accepts every event, otherwise only listed
 * names pass, and params are never read.
 */
package unnamed;

import com.xm.ark.statistics.support.EventFilter;

import org.json.JSONObject;

import java.util.Set;

/**
 * 事件过滤器：名单为空时全收，否则只收名单里的事件
 */
public class CinemaHelper implements EventFilter {

    private final Set<String> names;

    public CinemaHelper(Set<String> names) {
        this.names = names;
    }

    @Override
    public boolean accept(String name, JSONObject params) {
        return names == null || names.isEmpty() || names.contains(name);
    }
}
