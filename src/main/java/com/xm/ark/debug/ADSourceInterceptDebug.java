/*
 * Shows a debug panel with one on/off switch per loaded ad source ID, and keeps each switch's
 * state as a boolean in an MMKV store through the nested SwitchStore. showPanel walks the IDs
 * currently loaded by AdSourceManager, skips one excluded ID, and adds a switch for each remaining
 * ID. Each switch reads its starting state from SwitchStore.isSwitchOpen and writes through
 * SwitchStore.setSwitch when toggled. An ID with no saved value reads as open.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.debugtools.DebugPanel;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

public class ADSourceInterceptDebug {

    /**
     * The activity argument is not kept; the panel is built from Utils.getApp().
     */
    public ADSourceInterceptDebug(final Activity activity) {
    }

    /**
     * Builds one switch row for a source ID; the title is the raw ID, and state is read and
     * written under that same ID as the key.
     */
    private DebugModelItem createSwitchItem(final String adSource) {
        DebugModelItem item = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public String showTitle() {
                        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        return adSource;
                    }

                    @Override
                    public boolean canClick() {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        // Reads the saved state, defaulting to open for sources never toggled.
                        boolean defaultValue = SwitchStore.isSwitchOpen(adSource);
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }

                        return defaultValue;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean isChecked) {
                        // Persists the new state immediately under the source ID.
                        SwitchStore.setSwitch(adSource, isChecked);

                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return item;
    }


    void showPanel() {
        DebugModel baseModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""));

        // Requires an existing AdSourceManager instance; only IDs loaded at the moment the panel
        // opens get a switch, and sources loaded later need the panel reopened.
        for (String adSource : AdSourceManager.getExistingInstance().getLoadedSourceIds()) {
            // The comparison ignores case, so the excluded ID is skipped however it is
            // capitalised.
            if (StringDecoder.decode("")
                    .equalsIgnoreCase(adSource)) {
                //屏蔽指定的广告源
                continue;
            }
            baseModel.appendItem(createSwitchItem(adSource));
        }

        DebugPanel.with(Utils.getApp())
                .addModel(baseModel)
                .show();

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Keeps one boolean per source ID in a single named MMKV store; the public pair setSwitch and
     * isSwitchOpen delegate to saveSwitch and loadSwitch.
     */
    private static final class SwitchStore {

        private static final String spName = StringDecoder.decode("");

        static void setSwitch(String id, boolean open) {
            saveSwitch(id, open);

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        static boolean isSwitchOpen(String id) {
            boolean open = loadSwitch(id);

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return open;
        }

        private static void saveSwitch(String id, boolean open) {
            MmkvProvider.getMmkv(spName)
                    .putBoolean(id, open);

            for (int i = 0; i < 10; i++) {
            }
        }

        /**
         * The default of true means a fresh store shows every source as open until it is switched
         * off.
         */
        private static boolean loadSwitch(String id) {
            boolean value = MmkvProvider.getMmkv(spName)
                    .getBoolean(id, true);

            for (int i = 0; i < 10; i++) {
            }

            return value;
        }
    }
}
