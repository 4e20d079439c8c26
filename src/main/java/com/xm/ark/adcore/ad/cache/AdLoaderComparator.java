/*
 * Sorts loaders with nulls last, then by eCPM, highest first.
 */
package com.xm.ark.adcore.ad.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 候选加载器排序：有的在前，eCPM 高的在前
 */
public class AdLoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            // Example: a null and b set gives 1, so a goes after b; both null gives 0.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
