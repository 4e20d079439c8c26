/*
 * Keeps per-slot counters in shared static state. addMode opens or renews a time window on each
 * request, reportLoadFail and lookup add a miss, and reportLoadResult clears the misses.
 * getLoadBlockCode checks the counters against the limits set by reportFrequency.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告源请求频控（全局配置的 adFrequencyConfig）：一个代码位在 freqTime 秒内连续 freqAdIdCeil 次
 * 没有填充，就到这段时间结束前不再请求它；人群在 fillAudience 里的、不竞价也没有价格的代码位，
 * 按 fillSkipRate（百分比）跳过请求。getLoadBlockCode 不为 0 时请求被拦下。
 */
public final class AdLoadReporter {

    public static final int BLOCK_FREQUENCY = 1;
    public static final int BLOCK_FILL_SKIP = 2;

    private static volatile int freqTime;
    private static volatile int freqAdIdCeil;
    private static volatile int fillSkipRate;
    /**
     * reportFrequency replaces the whole list, and getLoadBlockCode reads it into a local once, so
     * a single check sees one list.
     */
    private static volatile List<String> fillAudience;

    private static final Map<String, Integer> missCounts = new ConcurrentHashMap<>();
    private static final Map<String, Long> windowStarts = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private AdLoadReporter() {
    }

    public static void reportFrequency(int freqTime, int freqAdIdCeil, int fillSkipRate, List<String> fillAudience) {
        AdLoadReporter.freqTime = freqTime;
        AdLoadReporter.freqAdIdCeil = freqAdIdCeil;
        AdLoadReporter.fillSkipRate = fillSkipRate;
        AdLoadReporter.fillAudience = fillAudience;
    }

    /**
     * Source type comes first: position "p1" with type "t" gives "t_p1".
     */
    private static String key(String positionId, String sourceType) {
        return sourceType + "_" + positionId;
    }

    /**
     * 请求发出：时间窗已过则重新计数
     */
    public static void addMode(String sessionId, String positionId, String sourceType) {
        String key = key(positionId, sourceType);
        Long start = windowStarts.get(key);
        long now = SystemClock.elapsedRealtime();
        // A window lasts freqTime seconds, and the long multiply avoids int overflow. A request
        // made inside the window keeps the start and the count.
        if (start == null || now - start > freqTime * 1000L) {
            windowStarts.put(key, now);
            missCounts.remove(key);
        }
    }

    /**
     * 请求超时
     */
    public static void lookup(String sessionId, String positionId, String sourceType, int code, String msg) {
        reportLoadFail(sessionId, positionId, sourceType, code, msg);
    }

    public static void reportLoadFail(String sessionId, String positionId, String sourceType, int code, String msg) {
        String key = key(positionId, sourceType);
        missCounts.merge(key, 1, Integer::sum);
    }

    public static void reportLoadResult(String sessionId, String positionId, String sourceType, int code, String msg) {
        missCounts.remove(key(positionId, sourceType));
    }

    public static int getLoadBlockCode(String positionId, String sourceType, String crowdId, boolean bidding, boolean noEcpm) {
        String key = key(positionId, sourceType);
        Integer count = missCounts.get(key);
        Long start = windowStarts.get(key);
        // With freqTime 60 and freqAdIdCeil 3: a request at 0 s opens the window, and three fails
        // bring the count to 3. A check at 50 s then blocks, but one at 61 s passes. A ceiling of
        // 0 or less disables this check.
        if (freqAdIdCeil > 0 && count != null && count >= freqAdIdCeil && start != null
                && SystemClock.elapsedRealtime() - start <= freqTime * 1000L) {
            return BLOCK_FREQUENCY;
        }
        List<String> audience = fillAudience;
        // nextInt(100) gives 0 to 99, so a rate of 30 skips about 30 of 100 requests, 0 never
        // skips and 100 always does.
        if (!bidding && noEcpm && !TextUtils.isEmpty(crowdId) && audience != null && audience.contains(crowdId)
                && random.nextInt(100) < fillSkipRate) {
            return BLOCK_FILL_SKIP;
        }
        return 0;
    }
}
