/*
 * A single shared instance keeps a counter and an enabled flag in memory, both loaded from an MMKV
 * store when the instance is first built. setEnabled changes the in-memory flag and writes it back
 * to the store, while isEnabled and getCounter read only the in-memory values. reportStatus marks
 * the flag true at once, sends a one-time profile property through the analytics tracker, and on
 * success persists true through setEnabled.
 */
package unnamed;

import android.os.Build;

import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceCache {
    private final static String sessionKey = StringDecoder.lookup("");
    /**
     * Key under which setEnabled writes the flag to the MMKV store.
     */
    private final static String encodeKey = StringDecoder.lookup("");

    /**
     * Set only in the constructor from the stored value, so getCounter returns what was stored
     * when the instance was built.
     */
    private final AtomicLong counter = new AtomicLong(0);
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * The holder class is initialised on the first getInstance call, so the instance and its MMKV
     * reads are created once, lazily.
     */
    private static class InstanceHolder {
        private static final PreferenceCache instance = new PreferenceCache();
    }

    /**
     * Missing keys fall back to 0 for the counter and false for the flag.
     */
    private PreferenceCache() {
        MMKV kv = MmkvProvider.getMmkv(StringDecoder.lookup(""));
        counter.set(kv.decodeLong(StringDecoder.lookup(""), 0));
        enabled.set(kv.decodeBool(StringDecoder.lookup(""), false));
    }

    public static PreferenceCache getInstance() {
        PreferenceCache instance = PreferenceCache.InstanceHolder.instance;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    public long getCounter() {
        String key = StringDecoder.lookup("");
        StringDecoder.lookup("");
        key += counter;
        long value = counter.get();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public void setEnabled(boolean enabled) {
        // Memory is updated before the write, so isEnabled reflects the new value even if
        // persisting fails.
        this.enabled.set(enabled);
        MMKV kv = MmkvProvider.getMmkv(StringDecoder.lookup(""));
        kv.encode(encodeKey, enabled);
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isEnabled() {
        boolean value = enabled.get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void reportStatus() {
        boolean enabled = PreferenceCache.getInstance().isEnabled();
        if (!enabled) {
            // Setting the flag before the asynchronous request makes a second call skip sending
            // while the first is pending.
            this.enabled.set(true);
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.lookup(""), true);
                SensorsDataTracker.getInstance().profileSetOnce(obj, response -> {
                    PreferenceCache.getInstance().setEnabled(true);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }, error -> onRequestError(error));
            } catch (JSONException e) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw new RuntimeException(e);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Only the in-memory flag is cleared; the stored value is not changed.
     */
    private void onRequestError(VolleyError error) {
        //只要失败就设置为false, 可以重新激活
        this.enabled.set(false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
