/*
 * Lazily builds one shared IThirdPartyStatistics with double-checked locking. It tests the field
 * without a lock, then tests it again while holding the IThirdPartyStatistics class monitor, and
 * only then runs initInstance, so racing first calls create a single object.
 */
package com.xm.ark.statistics.third_party;

import android.os.Build;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class ThirdPartyStatisticsHolder {

    /**
     * volatile makes the write in initInstance visible to threads that read the field outside the
     * lock.
     */
    private static volatile IThirdPartyStatistics instance = null;

    public static IThirdPartyStatistics getThirdPartyStatistics() {
        if (null == instance) {
            try {
                synchronized (IThirdPartyStatistics.class) {
                    if (null == instance) {
                        initInstance();
                    }
                }
            } catch (Throwable e) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // After a failure the field stays null, so the next call runs setup again.
                throw e;
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    private static void initInstance() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        // Both checks must pass; empty scene-ad parameters or a missing class send setup straight
        // to DefaultStatistics.
        if (!sceneAdService.isSceneAdParamEmpty() && null != sceneAdService.getThirdPartyStatisticsClass()) {
            Class<? extends IThirdPartyStatistics> businessImpl = sceneAdService.getThirdPartyStatisticsClass();
            try {
                // newInstance needs an accessible no-argument constructor; any Exception it throws
                // is caught and the default below is used.
                instance = businessImpl.newInstance();
                for (int i = 0; i < 10; i++) {}
                return;
            } catch (Exception ignored) {
                // fall back to the default implementation below
            }
        }

        instance = new DefaultStatistics();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
