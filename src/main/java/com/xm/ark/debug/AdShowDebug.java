/*
 * Builds a debug panel with four items for trying ads by hand: two edit items that open a splash
 * test screen or a feed test dialog with the entered value, an edit item that loads an ad through
 * AdWorker with the entered value as the SceneAdRequest argument and shows it once loaded, and a
 * copy item showing that worker's builder text. The constructor only creates the items, and
 * showDebugPanel registers them with DebugToolsManager and shows the panel. The request item and
 * the copy item share the adWorker field: the request item replaces it on each submission, and its
 * load callbacks tell the copy item to update.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugToolsManager;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

class AdShowDebug {
    /**
     * Kept for the feed item, which launches its dialog from this activity rather than from the
     * context passed to onChangeValue.
     */
    private Activity hostActivity;
    private DebugModelItem splashItem;
    private DebugModelItem feedItem;
    /**
     * Final but assigned last in the constructor; the request item's load callbacks read it only
     * when they fire, which is after construction has finished.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy copyItem;
    /**
     * Null until the request item is first submitted; replaced by a new worker on every submission
     * and read by the copy item's defaultValue.
     */
    private AdWorker adWorker;
    private DebugModelItem adRequestItem;

    AdShowDebug(Activity activity) {
        hostActivity = activity;
        // Edit item whose submitted value is handed to the splash test screen, started with the
        // context the panel supplies.
        splashItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                String text = StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return text;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                // Returns false only when starting the screen throws; the exception is printed and
                // not rethrown.
                try {
                    SplashTestActivity.start(activity, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return false;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });
        adRequestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                String text = StringDecoder.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return text;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // Each submission builds a fresh worker and overwrites the field before load
                    // starts, so the listener below, which reads the field when it fires, acts on
                    // the most recently submitted worker.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(value), null, new AdLoadListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Shows the ad on whatever activity is on top when loading finishes,
                            // which need not be the host activity, then asks the copy item to
                            // update so it can pick up this worker's builder text.
                            adWorker.show(ActivityUtils.getTopActivity());
                            copyItem.getUpdateListener().update();
                            for (int i = 0; i < 10; i++) {}
                        }

                        @Override
                        public void onAdFailed(String errMsg) {
                            super.onAdFailed(errMsg);
                            // Here activity is the constructor's Activity parameter captured by
                            // the inner classes, not the context passed to onChangeValue; the
                            // toast text is the looked-up prefix followed by the error message.
                            Toast.makeText(activity, StringDecoder.lookup("") + errMsg, Toast.LENGTH_SHORT).show();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            // The copy item is updated on load failure too, so its text follows
                            // the failed worker as well.
                            copyItem.getUpdateListener().update();
                        }

                        @Override
                        public void onAdShowFailed() {
                            super.onAdShowFailed();
                            // A show failure only toasts; unlike the two load outcomes it does not
                            // update the copy item.
                            Toast.makeText(activity, StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    });
                    // True below only means no exception was thrown while creating the worker or
                    // calling load; the outcome is reported through the listener callbacks.
                    adWorker.load();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
                for (int i = 0; i < 10; i++) {}
                return true;
            }
        });
        feedItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                String text = StringDecoder.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return text;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                try {
                    // Uses hostActivity instead of the supplied context; returns false only if the
                    // launch throws.
                    FeedTestDialogActivity.launch(hostActivity, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        });
        copyItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                // Before any ad request has been submitted there is no worker, so the item shows
                // an empty string.
                if (adWorker != null) {
                    String text = adWorker.getBuilderText();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return text;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return "";

            }
        });

    }

    public void showDebugPanel() {
        // Items appear in the order splash, feed, ad request, copy; the manager is obtained with
        // the application context, and the value returned by appendDebugModel is used to call
        // show.
        DebugToolsManager.getInstance(Utils.getApp())
                .appendDebugModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.lookup(""))
                        .appendItem(splashItem)
                        .appendItem(feedItem)
                        .appendItem(adRequestItem)
                        .appendItem(copyItem))
                .show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
