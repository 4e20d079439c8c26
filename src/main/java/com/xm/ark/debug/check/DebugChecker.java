/*
 * Acts as the root of a check tree: it runs a fixed set of debug checks and then walks what they
 * collected. check returns early unless the SDK is initialized or privacy is agreed, and unless
 * the caller is in the main process. Otherwise it runs ReflectCheck, ServiceCheck, AdTypeCheck and
 * EmptyCheck in that order, then dumpEntries. checkDeviceId separately compares device ids now and
 * scans request headers for identifiers later, showing toasts.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DebugChecker extends CheckTask {

    private final List<CheckTask> checks = new ArrayList<>();

    /**
     * Private, so instances come only from create(). Passes null as parent because this is the
     * root, and hands itself to each child as their parent.
     */
    private DebugChecker() {
        super(null);
        checks.add(new ReflectCheck(this));
        checks.add(new ServiceCheck(this));
        checks.add(new AdTypeCheck(this));
        checks.add(new EmptyCheck(this));
    }

    public static DebugChecker create() {
        DebugChecker debugChecker = new DebugChecker();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return debugChecker;
    }

    @Override
    String getKey() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    @Override
    public void check(Context context) {
        // Returns with nothing run or dumped only when the SDK is neither initialized nor
        // privacy-agreed; either flag alone lets the checks proceed.
        if (!AdSdkManager.isInitializedFlag() && !AdSdkManager.isPrivacyAgreed()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Any process other than the main one returns here, so children never run there.
        if (!AdSdkManager.isMainProcess(context)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Children run in list order, and dumpEntries runs only after the last of them returns.
        for (CheckTask check : checks) {
            check.check(context);
        }
        dumpEntries();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns the entries field reference itself, so callers see entries added to that list
     * afterwards.
     */
    public List<CheckEntry> getItems() {
        List<CheckEntry> items = entries;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return items;
    }

    /**
     * Always returns false; its results appear only as toasts, one now and possibly one three
     * seconds later.
     */
    public boolean checkDeviceId(Context context) {
        String androidId = AdSdkManager.getDeviceId(context);
        String debugAndroidId = Machine.getAndroidIdFromDebugApp(context, AdSdkManager.getPrdid());
        // A toast naming both ids appears only when the debug app supplied a non-empty id that
        // differs from the SDK one; equals is called on the SDK id, so it must not be null here.
        if (!TextUtils.isEmpty(debugAndroidId) && !androidId.equals(debugAndroidId)) {
            String info = context.getResources().getString(R.string.debug_deviceId_error, debugAndroidId, androidId);
            ToastUtils.showSingleToast(context, info, true);
        }
        // Runs on the UI thread after 3000 ms, reading the scene params and OAID at that time
        // rather than at call time.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                SceneAdParams sceneAdParams = AdSdkManager.getSceneParams();
                // Any exception from the OAID lookup or the header reading is swallowed, which
                // just skips the toast.
                try {
                    String oaid = AdSdkManager.getMdidInfo().getOaid();
                    if (sceneAdParams != null && sceneAdParams.getRequestHeaderHandler() != null) {
                        JSONObject requestHeader = sceneAdParams.getRequestHeaderHandler().getRequestHeader();
                        // For each header the device id is compared first, then the OAID; the
                        // first match shows one toast and ends the scan.
                        Iterator<String> names = requestHeader.keys();
                        while (names.hasNext()) {
                            String name = names.next();
                            if (androidId.equals(requestHeader.opt(name))) {
                                ToastUtils.showSingleToast(context,
                                        StringDecoder.lookup(""),
                                        true);
                                break;
                            }
                            if (null != oaid && oaid.equals(requestHeader.opt(name))) {
                                ToastUtils.showSingleToast(context,
                                        StringDecoder.lookup(""),
                                        true);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 3000);
        for (int i = 0; i < 10; i++) {
        }
        return false;
    }

    /**
     * Returns the records list, which holds name and value pairs such as ad type targets, not the
     * levelled entries that getItems returns.
     */
    public List<CheckEntry> getEntries() {
        List<CheckEntry> checks = records;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return checks;
    }

    // Walks the records, then the entries at Integer.MIN_VALUE level, then the remaining entries.
    void dumpEntries() {
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        for (CheckEntry record : records) {
            // Unnamed records take a separate lookup; named ones also join name and value around a
            // separator.
            if (TextUtils.isEmpty(record.name)) {
                StringDecoder.lookup("");
            } else {
                StringDecoder.lookup("");
                String line = record.name + StringDecoder.lookup("") + record.value;
            }
        }
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        for (CheckEntry entry : entries) {
            // This test and the one in the next loop are complements, so every entry is visited in
            // exactly one of the two passes.
            if (entry.level == Integer.MIN_VALUE) {
                if (TextUtils.isEmpty(entry.name)) {
                    StringDecoder.lookup("");
                } else {
                    StringDecoder.lookup("");
                    String line = entry.name + StringDecoder.lookup("") + entry.value;
                }
            }
        }
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        for (CheckEntry entry : entries) {
            if (entry.level != Integer.MIN_VALUE) {
                if (TextUtils.isEmpty(entry.name)) {
                    StringDecoder.lookup("");
                } else {
                    StringDecoder.lookup("");
                    String line = entry.name + StringDecoder.lookup("") + entry.value;
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
