/*
 * Checks every AdVersion value for a loaded version config. Each one found is recorded with its
 * target name. The keys of missing ones go into one summary entry, whose level shows whether any
 * were missing.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdVersion;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;

import java.util.Arrays;
import java.util.List;

class AdTypeCheck extends CheckTask {
    /**
     * Filled once from AdVersion.values(), so the checks run in enum declaration order.
     */
    private final List<AdVersion> checks;

    AdTypeCheck(CheckTask parent) {
        super(parent);
        checks = Arrays.asList(AdVersion.values());
    }

    @Override
    String getKey() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    @Override
    public void check(Context context) {
        StringBuilder none = new StringBuilder();
        for (AdVersion check : checks) {
            AdVersionRegistry.VersionConfig config = loadParent(check.getBuildConfigName());
            String key = check.name() + StringDecoder.lookup("");
            if (config == null) {
                reportFallback(key);
                // Each missing key is followed by a comma, so the list always ends in one that
                // must be trimmed before it is reported.
                none.append(StringDecoder.lookup("")).append(key).append(',');
            } else {
                addRecord(key, config.getTargetName());
            }
        }
        // Level 100 means every ad version had a config. Otherwise level -1 carries the missing
        // keys, with the last character cut off to drop the final comma.
        if (TextUtils.isEmpty(none)) {
            addEntry(StringDecoder.lookup(""), 100, StringDecoder.lookup(""));
        } else {
            addEntry(StringDecoder.lookup(""), -1, none.substring(0, none.length() - 1));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
