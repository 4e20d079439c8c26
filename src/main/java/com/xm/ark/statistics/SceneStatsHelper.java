/*
 * Turns a URL plus a path's entrance and source into a short hex key; buildSceneKey returns the
 * same value.
 */
package com.xm.ark.statistics;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.Objects;

/**
 * 网页场景的统计键：同一网址、同一入口与来源得到同一个键
 */
public final class SceneStatsHelper {

    private SceneStatsHelper() {
    }

    public static String sceneKey(String url, SceneAdPath path) {
        String entrance = path != null ? path.getActivityEntrance() : null;
        String source = path != null ? path.getActivitySource() : null;
        // A null url or path is allowed: Objects.hash treats null as zero, so a null path hashes
        // the same as a path whose two fields are both null.
        return Integer.toHexString(Objects.hash(url, entrance, source));
    }

    public static String buildSceneKey(String url, SceneAdPath path) {
        return sceneKey(url, path);
    }
}
