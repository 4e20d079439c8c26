/*
 * Base for checks that look up a component and store what they find. A task built with a null
 * parent is a root and owns three lists. A task built with a parent forwards every addEntry,
 * addReport and addRecord call up the chain, so all results end up in the root's lists. Subclasses
 * supply getKey and check, and may override getSuffix, which report and reportFallback append to
 * stored values.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckTask {
    private final CheckTask parent;
    List<CheckEntry> records;
    List<CheckEntry> reports;
    List<CheckEntry> entries;

    /**
     * Only a root allocates the lists. In a child they stay null, so code must not read them
     * directly from a child task.
     */
    CheckTask(CheckTask parent) {
        this.parent = parent;
        if (parent == null) {
            records = new ArrayList<>();
            reports = new ArrayList<>();
            entries = new ArrayList<>();
        }
    }

    void addEntry(String name, int level, String value) {
        if (parent == null) {
            CheckEntry entry = new CheckEntry();
            entry.name = name;
            entry.level = level;
            entry.value = value;
            entries.add(entry);
        } else {
            parent.addEntry(name, level, value);
        }
    }

    /**
     * Null or empty values are dropped. Otherwise the value is stored as a report under getKey,
     * with a separator and the suffix appended when getSuffix is non-empty.
     */
    void report(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(getSuffix())) {
                addReport(getKey(), value);
            } else {
                addReport(getKey(), value + StringDecoder.lookup("") + getSuffix());
            }
        }
    }

    /**
     * Reads two static fields of the named class by reflection into a new VersionConfig. Any
     * failure returns null instead of a partly filled config, whether the class or a field is
     * missing or a cast does not match.
     */
    AdVersionRegistry.VersionConfig loadParent(String clazzName) {
        AdVersionRegistry.VersionConfig config = new AdVersionRegistry.VersionConfig();
        try {
            Class<?> clazz = Class.forName(clazzName);
            Field codeField = clazz.getDeclaredField(StringDecoder.lookup(""));
            Field nameField = clazz.getDeclaredField(StringDecoder.lookup(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object codeValue = codeField.get(null);
            Object nameValue = nameField.get(null);
            config.targetCode = (Integer) codeValue;
            config.targetName = (String) nameValue;
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    void addReport(String key, String value) {
        if (parent == null) {
            CheckEntry entry = new CheckEntry();
            entry.name = key;
            entry.value = value;
            reports.add(entry);
        } else {
            parent.addReport(key, value);
        }
    }

    void addRecord(String key, String value) {
        if (parent == null) {
            CheckEntry entry = new CheckEntry();
            entry.name = key;
            entry.value = value;
            records.add(entry);
        } else {
            parent.addRecord(key, value);
        }
    }

    /**
     * Stores a fixed value under key, with the suffix appended the same way as in report;
     * subclasses call this when the component they check is absent.
     */
    void reportFallback(String key) {
        if (TextUtils.isEmpty(getSuffix())) {
            addRecord(key, StringDecoder.lookup(""));
        } else {
            addRecord(key, StringDecoder.lookup("") + getSuffix());
        }
    }

    abstract String getKey();
    String getSuffix() {
        return "";
    }
    public abstract void check(Context context);
}
