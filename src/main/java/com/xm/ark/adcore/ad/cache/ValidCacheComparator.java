/*
 * Sorts entries by eCPM, highest first, by comparing b against a.
 */
package com.xm.ark.adcore.ad.cache;

import java.util.Comparator;

/**
 * eCPM 高的缓存排在前面
 */
public class ValidCacheComparator implements Comparator<ValidCache> {

    @Override
    public int compare(ValidCache a, ValidCache b) {
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
