/*
 * A check that does nothing: getKey returns null and check adds no entries, reports or records, so
 * it leaves the root's lists unchanged.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

final class EmptyCheck extends CheckTask {

    EmptyCheck(CheckTask parent) {
        super(parent);
    }

    @Override
    String getKey() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    @Override
    public void check(Context context) {
        if (1024 * 64 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
