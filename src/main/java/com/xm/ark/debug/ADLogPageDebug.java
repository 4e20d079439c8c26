/*
 * Builds a debug panel of on/off switches, one per log category, and keeps a set of enabled
 * category names in SPUtils storage. showPanel adds one switch per listed LogConfigE. Each switch
 * takes its starting state from LogManagement. Toggling a switch adds or removes the category name
 * in a stored string set, commits it, and then pushes the result of getEnabledConfigs back into
 * LogManagement.initEnableLog. getEnabledConfigs reads its stored set, seeds four default
 * categories the first time it finds nothing, and maps the names back to enum constants.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugPanel;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {

    /**
     * SPUtils store name and, below, the key under which getEnabledConfigs keeps the enabled
     * category names.
     */
    private static final String spName = StringDecoder.decode("");
    private static final String enabledKey = StringDecoder.decode("");

    /**
     * The activity argument is not kept; showPanel works from the application context given by
     * Utils.getApp().
     */
    public ADLogPageDebug(final Activity activity) {
    }

    /**
     * Builds one switch row bound to a single category; the anonymous callback captures
     * logConfigE, so each row reads and writes only that category's name.
     */
    private DebugModelItem createSwitchItem(final LogConfigE logConfigE) {
        DebugModelItem item = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }

                        // Two-line title: the enum name first, then its description, e.g.
                        // "AD_LOAD" followed by a newline and the description text.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }

                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        // The starting state is the inverse of LogManagement's disabled check on
                        // the category's value, so it shows the live logging state rather than the
                        // stored set.
                        boolean defaultValue = !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        return defaultValue;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean isChecked) {
                        HashSet set;
                        // A missing set (null) starts empty; otherwise the stored names are copied
                        // into a new HashSet before editing, and adding or removing a name twice
                        // leaves the set unchanged.
                        Set<String> stringSet = SPUtils.getInstance(StringDecoder.decode(""))
                                .getStringSet(StringDecoder.decode(""), null);
                        if (stringSet == null) {
                            set = new HashSet();
                        } else {
                            set = new HashSet(stringSet);
                        }

                        if (isChecked) {
                            set.add(logConfigE.name());
                        } else {
                            set.remove(logConfigE.name());
                        }
                        // The true flag makes SPUtils commit synchronously, so the write is
                        // finished before the enabled list is rebuilt on the next line.
                        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), set, true);
                        // The complete enabled array is handed to LogManagement, so the toggle
                        // takes effect at once without a restart.
                        LogManagement.getInstance().initEnableLog(getEnabledConfigs());

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return item;
    }


    /**
     * The order of the appendItem calls sets the row order; categories not listed here get no
     * switch.
     */
    void showPanel() {
        DebugPanel.with(Utils.getApp())
                .addModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                        .appendItem(createSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createSwitchItem(LogConfigE.AUTO_AD_LOAD))
                        .appendItem(createSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createSwitchItem(LogConfigE.PUSH))
                        .appendItem(createSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                        .appendItem(createSwitchItem(LogConfigE.AD_CACHE_NOTIFY))
                        .appendItem(createSwitchItem(LogConfigE.AD_CACHE_POOL))
                )
                .show();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns the enabled categories as an array built from the stored name set; it is public and
     * static, so it can be called without opening the panel.
     */
    public static LogConfigE[] getEnabledConfigs() {
        Set<String> stringSet = SPUtils.getInstance(spName).getStringSet(enabledKey, null);
        // When nothing is stored yet, USER_TAG, AD_LOAD, AD_SOURCE and NET_REQUEST are seeded and
        // committed, so later calls see these same defaults.
        if (stringSet == null) {
            stringSet = new HashSet<>();
            stringSet.add(LogConfigE.USER_TAG.name());
            stringSet.add(LogConfigE.AD_LOAD.name());
            stringSet.add(LogConfigE.AD_SOURCE.name());
            stringSet.add(LogConfigE.NET_REQUEST.name());
            SPUtils.getInstance(spName).put(enabledKey, stringSet, true);
        }
        List<LogConfigE> enabledConfigs = new ArrayList<>();
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException and
        // is skipped; the result follows HashSet iteration order, not enum order.
        for (String e : stringSet) {
            LogConfigE config = null;
            try {
                config = LogConfigE.valueOf(e);
            } catch (IllegalArgumentException ignored) {
            }
            if (config != null) {
                enabledConfigs.add(config);
            }
        }
        // An empty stored set yields a zero-length array.
        LogConfigE[] configEList = enabledConfigs.toArray(new LogConfigE[0]);
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return configEList;
    }
}
