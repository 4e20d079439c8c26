/*
 * Calls a loader group makes outward: reporting events, asynchronously requesting candidate lists,
 * and receiving position configuration.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.util.List;

interface GroupLoaderCallback {
    void reportEvent(String label,String msg);

    void requestCandidates(ResultCallback<List<LoadCandidate>> ResultCallback);

    void configure(PositionConfigBean positionConfigBean);
}
