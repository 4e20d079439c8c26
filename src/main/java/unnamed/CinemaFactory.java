/*
 * Builds a CinemaHelper with a null argument and returns it typed as an EventFilter.
 */
package unnamed;

import com.xm.ark.statistics.support.EventFilter;

public class CinemaFactory {
    public EventFilter createHelper(){
        EventFilter helper = new CinemaHelper(null);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return helper;
    }
}
