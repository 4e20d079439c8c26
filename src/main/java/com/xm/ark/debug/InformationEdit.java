/*
 * Builds a debug page of six editable setting rows and returns it as a DebugModel bound to the
 * given activity. Each row is an anonymous edit callback wrapped by DebugModelItemEditFac. The
 * debug UI reads defaultValue and the title methods to render a row, and calls onChangeValue when
 * the user submits text; returning true accepts the edit and false rejects it. Accepted values go
 * to the debug log, to DebugConfigStore under looked-up keys, or to the inner buy service's user
 * id, usually followed by a short toast. Rows appear in the model in the order they are appended
 * at the end.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.encode.EncodeUtils;

public class InformationEdit {
    public static DebugModel buildDebugModel(final Activity currentActivity) {
        // The Android id is read once, when the page is built, and handed to both jump-test rows;
        // it is not read again when a row is edited later.
        final String deviceId = Machine.getAndroidId(AdSdkManager.getApplication());
        DebugModelItem subItem0 = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup("")) {

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Input that equals a looked-up sentinel string is replaced by the current device
                // Android id; any other input, empty included, is logged exactly as typed, and the
                // edit is always accepted.
                String valueAfter = newValue;
                if (StringDecoder.lookup("").equals(valueAfter)) {
                    valueAfter = Machine.getDeviceAndroidId(context);
                }
                DebugLogWriter.log(valueAfter);
                ToastUtils.showShort(StringDecoder.lookup(""));
                return true;
            }
        });

        DebugModelItem subItem0_0 = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup("")) {

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                String valueAfter = newValue;
                if (StringDecoder.lookup("").equals(valueAfter)) {
                    valueAfter = Machine.getDeviceAndroidId(context);
                } else if (TextUtils.isEmpty(newValue)) {
                    valueAfter = StringDecoder.lookup("") + System.currentTimeMillis();
                }
                DebugLogWriter.log(valueAfter);
                ToastUtils.showShort(StringDecoder.lookup(""));
                return true;
            }
        });

        DebugModelItem subItem1 = new DebugModelItemEditFac().createSettingItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public boolean onChangeValue(Context ctx, String newValue) {
                try {
                    // only numeric input is accepted
                    Integer.parseInt(newValue);
                    // parseInt throws NumberFormatException for empty, null or non-numeric text
                    // such as "abc", which lands in the catch and ends in a false return, so only
                    // values like "1001" reach the store.
                    if (!TextUtils.isEmpty(newValue)) {
                        // A value equal to the looked-up sentinel is stored as an empty string
                        // rather than as the sentinel itself; any other numeric text is stored
                        // verbatim.
                        String valueTmp = StringDecoder.lookup("").equals(newValue) ? "" : newValue;
                        DebugConfigStore.getInstance().putValue(StringDecoder.lookup(""), valueTmp);
                        ToastUtils.showShort(StringDecoder.lookup(""));
                        return true;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                // The field is prefilled from the SDK's current channel, not from the value that
                // onChangeValue writes to DebugConfigStore.
                return AdSdkManager.getChannel();
            }
        });

        DebugModelItem subItem2 = new DebugModelItemEditFac().createSettingItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // The typed text is encoded with EncodeUtils and the encoded form is shown in
                    // a toast; the edit is accepted unless a NumberFormatException escapes, which
                    // shows a toast and returns false.
                    String valueAfter = EncodeUtils.encode(newValue);
                    ToastUtils.showShort(StringDecoder.lookup("") + valueAfter);
                    String logValue = StringDecoder.lookup("") + newValue + StringDecoder.lookup("") + valueAfter;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.lookup(""));
                    return false;
                }
                return true;
            }

            @Override
            public String showTitle() {
                return StringDecoder.lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                // The prefill is the product id run through the same encoding, so the field shows
                // the encoded form rather than the raw id.
                return EncodeUtils.encode(AdSdkManager.getPrdid());
            }
        });

        DebugModelItem subItem3 = new DebugModelItemEditFac().createSettingItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Empty input is rejected with a toast; any non-empty text becomes the inner buy
                // service's user id and is accepted without a confirmation toast.
                if (!TextUtils.isEmpty(newValue)) {
                    AdSdkManager.getInnerBuyService().setUserId(newValue);
                    return true;
                } else {
                    ToastUtils.showShort(StringDecoder.lookup(""));
                }
                return false;
            }

            @Override
            public String showTitle() {
                return StringDecoder.lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                String userId = AdSdkManager.getInnerBuyService().getUserId();
                // With no user id set yet, the field falls back to the device Android id from the
                // SDK application context.
                if (TextUtils.isEmpty(userId)) {
                    return Machine.getDeviceAndroidId(AdSdkManager.getApplication());
                }
                return userId;
            }
        });

        DebugModelItem subItem4 = new DebugModelItemEditFac().createSettingItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // only numeric input is accepted
                    Integer.parseInt(newValue);
                    // Unlike the channel row, there is no sentinel mapping here: any numeric text
                    // is stored unchanged under its looked-up key.
                    if (!TextUtils.isEmpty(newValue)) {
                        DebugConfigStore.getInstance().putValue(StringDecoder.lookup(""), newValue);
                        ToastUtils.showShort(StringDecoder.lookup(""));
                        return true;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.lookup("");
            }

            @Override
            public String defaultValue() {
                // The scene ad service's version code is turned into a string by concatenation,
                // e.g. 42 becomes "42".
                return "" + ModuleService.getService(IModuleSceneAdService.class).getAppVersionCode();
            }
        });

        // The page title comes from a looked-up string, and the append order fixes the row order
        // on screen.
        return DebugModel.newDebugModel(currentActivity, StringDecoder.lookup(""))
                .appendItem(subItem0)
                .appendItem(subItem0_0)
                .appendItem(subItem1)
                .appendItem(subItem2)
                .appendItem(subItem3)
                .appendItem(subItem4)
                ;
    }

}
