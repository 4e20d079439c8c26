/*
 * Declares the callbacks through which ad loaders report load results, events and candidate-list
 * changes, and through which they ask for a loader's key, validity, active state and ranking
 * against another loader.
 */
package com.xm.ark.adcore.ad.loader;

import java.util.List;

/**
 * 广告加载器回调接口。
 */
public interface AdLoaderCallback {

    void destroy();

    void onLoadFinished();

    void onLoaderResult(AdLoader loader, boolean success);

    void onReportEvent(String event, String msg, String detail);

    void onCandidatesUpdated(List<LoadCandidate> candidates);

    void onDataRefresh();

    boolean isBetterThan(AdLoader a, AdLoader b);

    public void clearCache();

    String getLoaderKey(AdLoader loader);

    boolean isLoaderValid(AdLoader loader);

    void setLoaderActive(AdLoader loader, boolean isShown);

    void setTag(String tag);
}
