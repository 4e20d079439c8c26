/*
 * Checks the time-out path of a top-level waterfall group and provides the group factory that
 * other loader tests call. group builds an AdWorker for a position and uses reflection to set its
 * source id and create its stats record. It then wraps the worker in an AdLoadState, builds the
 * group from that state and installs the group as the worker's adReporter. The test adds a loader
 * that has loaded, schedules the time-out and runs the main looper so the time-out fires.
 */
package com.xm.ark.adcore.ad.loader;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePoolTest;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class WaterfallAdLoader2Test {

    /** At the time-out a top-level group with no ad of its own takes a loaded ad of its chain: its listener hears of the load once. */
    @Test
    public void timeOutTakingAnAdOfTheChainReportsTheLoadOnce() {
        onWifi();
        // This counts onAdLoaded calls, so a second report of the same load would make the count 2
        // and fail the test.
        int[] loaded = {0};
        WaterfallAdLoader2 group = group("4001", new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }
        }, StratifyGroupShowDispatcher::new);
        AdLoader ad = AdLoaderCachePoolTest.loader("code-4001");
        ad.loadSucceed = true;
        group.loaderList.add(ad);
        // The time-out is posted to the main looper, and idle runs it, and whatever it posts,
        // before the count is read.
        group.scheduleTimeout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded[0]);
    }

    /** A new worker's top-level group of the given kind for a position, telling the listener of its loads and shows. */
    public static <T extends AdLoaderStratifyGroup> T group(String positionId, IAdListener2 listener, Function<AdLoadState, T> kind) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(positionId), new AdWorkerParams());
        // The private adSourceId field is set through reflection to the position id.
        ReflectionHelpers.setField(worker, "adSourceId", positionId);
        // getOrCreateStats is private, so it is called through reflection for the position id, and
        // the record gets a fresh StatisticsAdBean before the group reports into it.
        AdStatisticsRecord record = ReflectionHelpers.callInstanceMethod(worker, "getOrCreateStats",
                ReflectionHelpers.ClassParameter.from(String.class, positionId));
        record.setAdBean(new StatisticsAdBean());
        AdLoadState state = new AdLoadState();
        state.setWorker(worker);
        state.setTag(positionId);
        state.setSceneId(positionId);
        state.setContext(RuntimeEnvironment.getApplication());
        state.setParams(new AdWorkerParams());
        state.setListener(listener);
        T group = kind.apply(state);
        // Setting adReporter points the worker back at this group, so the worker's reports go to
        // the group under test.
        ReflectionHelpers.setField(worker, "adReporter", group);
        return group;
    }
}
