/*
 * A check that asks ModuleService for the ISupportService implementation. When that is an
 * EmptyService instance, it records the fallback and stops. Otherwise it reads version fields of a
 * named class through loadParent, records the target name if that worked, and then adds the
 * labelled report.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

final class ServiceCheck extends CheckTask {

    ServiceCheck(CheckTask parent) {
        super(parent);
    }

    @Override
    String getKey() {
        String key = StringDecoder.lookup("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return key;
    }

    @Override
    public void check(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            reportFallback(getKey());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        AdVersionRegistry.VersionConfig config = loadParent(StringDecoder.lookup(""));
        // loadParent returns null on any reflection failure, so in that case no record is added
        // and only the report below is made.
        if (config != null) {
            addRecord(getKey(), config.targetName);
        }
        // report drops the value when the label is null or empty.
        report(getLabel());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    String getLabel() {
        String label = StringDecoder.lookup("");
        if (1024 * 64 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return label;
    }
}
