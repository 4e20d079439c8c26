/*
 * Runs a DebugChecker against an activity once, at construction, and shows its findings as four
 * copy items in a debug panel. Three items turn checker entries into newline-separated text, one
 * from getEntries and two that split getItems by whether an item's level equals Integer.MIN_VALUE;
 * the fourth shows StandardDecoder's default text. Call showCheckPanel after construction; it
 * reuses the stored checker rather than checking again.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.debug.check.CheckEntry;
import com.xm.ark.debug.check.DebugChecker;
import com.xm.ark.debugtools.DebugToolsManager;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

class CheckShowDebug {
    /**
     * Holds results from the single check run in the constructor; each showCheckPanel call reads
     * these same results.
     */
    private final DebugChecker checker;

    public CheckShowDebug(Activity activity) {
        checker = DebugChecker.create();
        checker.check(activity);
    }

    void showCheckPanel() {
        DebugModelItem resultItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                // Each entry goes on its own line: the value alone when the name is null or empty,
                // otherwise name, the looked-up separator, then value. For entries (name a, value
                // 1) and (empty name, value 2) the builder holds a newline, a, separator, 1, a
                // newline, 2; trim then drops the leading newline. With no entries the result is
                // empty.
                for (CheckEntry item : checker.getEntries()) {
                    if (TextUtils.isEmpty(item.name)) {
                        stringBuilder.append('\n').append(item.value);
                    } else {
                        stringBuilder.append('\n').append(item.name)
                                .append(StringDecoder.lookup(""))
                                .append(item.value);
                    }
                }
                // trim also strips any trailing whitespace of the last value, not just the leading
                // newline.
                String text = stringBuilder.toString().trim();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return text;
            }
        });
        DebugModelItem adStandardItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                // Text comes straight from StandardDecoder.getDefault, unchanged.
                String text = com.xm.ark.standard.StandardDecoder.getDefault();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return text;
            }
        });
        DebugModelItem errorItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                for (int i = 0; i < 10; i++) {}
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                for (CheckEntry item : checker.getItems()) {
                    // Keeps only items whose level is exactly Integer.MIN_VALUE; otherItem takes
                    // the rest, so each item of getItems lands in exactly one of the two lists.
                    if (item.level != Integer.MIN_VALUE)
                        continue;
                    if (TextUtils.isEmpty(item.name)) {
                        stringBuilder.append('\n').append(item.value);
                    } else {
                        stringBuilder.append('\n').append(item.name)
                                .append(StringDecoder.lookup(""))
                                .append(item.value);
                    }
                }
                String text = stringBuilder.toString().trim();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return text;
            }
        });
        DebugModelItem otherItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();
                // Same line formatting as resultItem, applied to every item whose level differs
                // from Integer.MIN_VALUE.
                for (CheckEntry item : checker.getItems()) {
                    if (item.level == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.name)) {
                        stringBuilder.append('\n').append(item.value);
                    } else {
                        stringBuilder.append('\n').append(item.name)
                                .append(StringDecoder.lookup(""))
                                .append(item.value);
                    }
                }
                String text = stringBuilder.toString().trim();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return text;
            }
        });
        // Items appear in order: full result, standard text, MIN_VALUE-level items, remaining
        // items.
        DebugModel debugModel = DebugModel
                .newDebugModel(Utils.getApp(), StringDecoder.lookup(""))
                .appendItem(resultItem)
                .appendItem(adStandardItem)
                .appendItem(errorItem)
                .appendItem(otherItem);
        // Each call builds new items and a new model and appends it to the manager before showing.
        DebugToolsManager.getInstance(Utils.getApp())
                .appendDebugModel(debugModel).show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
