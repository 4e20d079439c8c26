/*
 * Wraps one AdLoader so loaders can be ordered by eCPM, highest first, with identity as the only
 * case that compares equal. compareTo casts its argument and defers to compareEcpm. toString
 * prints the loader's priority, weight, position id, source type and eCPM.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class AdLoaderWrapper implements Comparable {
    public final AdLoader loader;

    public AdLoaderWrapper(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not an AdLoaderWrapper makes this cast throw ClassCastException.
        final int result = compareEcpm((AdLoaderWrapper) o);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPriorityS() +
                StringDecoder.decode("") + loader.getWeightL() +
                StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() +
                "}";
    }

    /**
     * Orders by getEcpmByProperty in descending order: a loader at 3.5 against one at 2.0 returns
     * -1, so the 3.5 loader sorts ahead.
     */
    public int compareEcpm(AdLoaderWrapper o) {
        // Reference identity, not equals, decides the zero result.
        if (o.loader == loader) {
            //natural equal
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0;
        }
        final double myEcpm = loader.getEcpmByProperty();
        final double hisEcpm = o.loader.getEcpmByProperty();
        if (myEcpm > hisEcpm) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return -1;
        } else if (myEcpm < hisEcpm) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 1;
        }
        // Ties return 1 in both directions, so a sorted set keeps both loaders as separate entries
        // instead of dropping the second as a duplicate.
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // equal eCPM of different loaders never compares as 0
        return 1;
    }
}
