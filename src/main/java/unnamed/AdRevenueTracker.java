/*
 * Keeps a running count and sum of ad eCPM values, derives an ARPU figure from the sum, and passes
 * that figure to a reporter while the user is within a day of attribution. onAdLoaded hands the
 * loader's position and eCPM to trackEcpm. trackEcpm drops loads past the first day and otherwise
 * asks EcpmManager for the eCPM. The result comes back to recordEcpm, which updates the shared
 * counters under a write lock and saves them to MMKV as a JSON snapshot. The constructor reloads
 * that snapshot.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.calvevan.app.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements EcpmCallback {

    private static final String storeKey = StringDecoder.lookup("");

    private static final String snapshotKey = StringDecoder.lookup("");

    /**
     * Guards adShowCount, totalEcpm, arpu and the snapshot write in recordEcpm; the constructor
     * sets them up without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * MMKV store holding the JSON snapshot, so the totals survive process restarts.
     */
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));

    /**
     * Number of eCPM values accumulated so far, restored from the snapshot.
     */
    private int adShowCount = 0;

    /**
     * Sum of every eCPM accumulated so far; BigDecimal keeps the sum exact.
     */
    private BigDecimal totalEcpm;

    /**
     * Last ARPU computed by recordEcpm; it is the baseline that decides whether a new value gets
     * reported.
     */
    private BigDecimal arpu;

    public AdRevenueTracker() {
        // A missing or empty string, or JSON that parses to null, leaves the count at 0 and lets
        // the checks below set both amounts to zero.
        String snapshotJson = store.decodeString(StringDecoder.lookup(""), null);
        if (!TextUtils.isEmpty(snapshotJson)) {
            EcpmSnapshot snapshot = JSON.parseObject(snapshotJson, EcpmSnapshot.class);
            if (snapshot != null) {
                adShowCount = snapshot.currentAdShowCount;
                totalEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                arpu = new BigDecimal(snapshot.accumulativeARPU);
            }
        }
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    /**
     * record ecpm into local store and report the accumulated arpu when it changes
     * @param positionId current ad position id
     * @param userService user service instance
     * @param reporter ecpm report callback
     * @param currentEcpm current ecpm
     */
    private void recordEcpm(String positionId, IUserService userService, EcpmReport reporter, BigDecimal currentEcpm) {
        // Taking the write lock makes increment, add, compare and persist one step. The catch
        // unlocks before rethrowing and the normal path unlocks after the try, so each path
        // releases the lock once.
        lock.writeLock().lock();
        try {
            String printAdShow = StringDecoder.lookup("") + positionId;
            String printEcpm = StringDecoder.lookup("") + currentEcpm;
            String printCount = StringDecoder.lookup("") + adShowCount;
            String printTotal = StringDecoder.lookup("") + totalEcpm.toString();
            String printArpu = StringDecoder.lookup("") + arpu.toString();

            // accumulate current ecpm
            adShowCount++;
            totalEcpm = totalEcpm.add(currentEcpm);

            String printCurrentCount = StringDecoder.lookup("") + adShowCount;
            String printCurrentTotal = StringDecoder.lookup("") + totalEcpm.toString();

            // calculate user's arpu
            BigDecimal currentArpu = totalEcpm
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            // currentArpu is totalEcpm × 100 / 1000, kept to three decimals and rounded away from
            // zero. For example, a total of 12.345 gives 1234.500 / 1000 = 1.2345, which becomes
            // 1.235.
            String printCurrentArpu = StringDecoder.lookup("") + currentArpu.toString();
            // With no user service nothing is reported, but the value is still accumulated and
            // persisted below.
            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                // only matter if the first day user active
                long now = System.currentTimeMillis();
                // 86400000 ms is 24 hours, so reporting is considered only within a day of the
                // attribution time.
                if ((now - attributionTime) <= 86400000L) {
                    // compareTo ignores scale, so 1.230 and 1.23 count as unchanged and are not
                    // reported again.
                    if (currentArpu.compareTo(arpu) != 0) {
                        String printEcpmUpdated = StringDecoder.lookup("");
                        // arpu changed, report it
                        if (reporter != null) {
                            reporter.reportEcpm(currentArpu.toString());
                        }
                    }
                } else {
                    String printTimeout = StringDecoder.lookup("");
                }
            }
            String printEcpmSummary = StringDecoder.lookup("");
            // arpu takes the new value whether or not it was reported, so the next call compares
            // against it.
            arpu = currentArpu;
            // Amounts are stored as their decimal strings so the constructor can rebuild exact
            // BigDecimals.
            String snapshotJson = EcpmSnapshot.toJson(adShowCount, totalEcpm.toString(), arpu.toString());
            store.encode(snapshotKey, snapshotJson);
        } catch (Throwable e) {
            lock.writeLock().unlock();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            throw e;
        }
        lock.writeLock().unlock();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void trackEcpm(String positionId, double ecpm, EcpmReport reporter) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            // only matter if the first day user active
            long now = System.currentTimeMillis();
            // Past the first day the method returns before requesting eCPM, so the load is neither
            // counted nor added.
            if ((now - attributionTime) > 86400000L) {
                String printTimeout = StringDecoder.lookup("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
        }
        // The callback passes the resolved BigDecimal to recordEcpm with the same position,
        // service and reporter; userService may be null here.
        EcpmManager.getInstance().requestEcpm(ecpm, currentEcpm -> recordEcpm(positionId, userService, reporter, currentEcpm));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onEcpmUpdated(EcpmReport reporter) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public int getAdType() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 10029;
    }

    @Override
    public void onAdLoaded(AdLoader loader, EcpmReport reporter) {
        // The entry point for each loaded ad; it forwards the loader's position id and eCPM.
        trackEcpm(loader.getPositionId(), loader.getEcpm(), reporter);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * JSON shape of the persisted snapshot; the field names given to JSONField are the keys
     * written to and read from the store.
     */
    private static class EcpmSnapshot {

        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeARPU;

        /**
         * Builds a snapshot from the current values and serializes it with fastjson.
         */
        public static String toJson(int currentAdShowCount, String accumulativeEcpm, String accumulativeARPU) {
            EcpmSnapshot snapshot = new EcpmSnapshot();
            snapshot.currentAdShowCount = currentAdShowCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeARPU = accumulativeARPU;
            String snapshotJson = JSON.toJSONString(snapshot);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return snapshotJson;
        }
    }

}
