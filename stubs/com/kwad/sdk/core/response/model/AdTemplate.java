/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** The ads one response carries. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
