/*
 * Builds the debug panel that lists device, account, attribution and environment values for the ad
 * SDK. Each row is a DebugModelItem made by DebugModelItemCopyFac from an ISettingCopy that
 * supplies a value and a title. createItem freezes a value that is computed when it is called. The
 * account-info row and the three activation rows compute their text each time defaultValue() is
 * called. buildDebugModel collects the rows and appends them, in a fixed order that differs from
 * the order they are built, to a DebugModel tied to the given activity.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.encode.EncodeUtils;

import unnamed.ActivateInfo;
import unnamed.AttributionManager;

class InformationDisplay {

    /**
     * Each value passed to createItem is read once, here. The panel order comes only from the
     * appendItem chain at the end: for example, the channel row is built first but appears sixth.
     */
    static DebugModel buildDebugModel(Activity activity) {

        final DebugModelItem item_channel = createItem(AdSdkManager.getChannel(), StringDecoder.lookup(""));

        // Only the title depends on whether the two ID sources agree. The value shown is always
        // getAndroidId.
        final String str_id_title = Machine.getAndroidId(AdSdkManager.getApplication()).equals(Machine.getDeviceAndroidId(AdSdkManager.getApplication())) ? StringDecoder.lookup("") : StringDecoder.lookup("");
        final DebugModelItem item_id = createItem(Machine.getAndroidId(AdSdkManager.getApplication()), str_id_title);


        // The user service is queried each time this row's value is asked for, not when the model
        // is built.
        final DebugModelItem item_wx_user_info = new DebugModelItemCopyFac().buildItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                WxUserLoginResult userInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
                // With no logged-in user the row shows a fixed placeholder instead of failing.
                if (userInfo == null) {
                    String string = StringDecoder.lookup("");
                    if (67108864 > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                    return string;
                }

                // IP and city appear on two lines. A null field prints as "null".
                String string2 = userInfo.getCurrentIp() + "\n" + userInfo.getCurrentCity();
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");

                return string2;
            }

            @Override
            public String showTitle() {
                String string = StringDecoder.lookup("");
                if (Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");

                return string;
            }
        });

        // getMdidInfo() is called twice and must not return null, or a NullPointerException stops
        // the whole build.
        final DebugModelItem item_mdid_infoOaid = createItem(AdSdkManager.getMdidInfo().getOaid(), StringDecoder.lookup(""));
        final DebugModelItem item_mdid_cdid = createItem(AdSdkManager.getMdidInfo().getCdid(), StringDecoder.lookup(""));
        // This row is created with an empty value.
        final DebugModelItem item_ad_config= createItem("", StringDecoder.lookup(""));
        // The header JSON is turned into a string now, so later changes to it do not reach the
        // panel.
        final DebugModelItem item_secure_head = createItem(NetSeverUtils.getPheadJson(activity).toString(), StringDecoder.lookup(""));

        // Fetched once and shared by the three rows below. Each row shows its own placeholder when
        // it is null.
        final ActivateInfo deviceActivateBean = AttributionManager.getInstance().getAttributionInfo();

        final DebugModelItem item_activeHttpResult = new DebugModelItemCopyFac().buildItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // resultCode is converted with String.valueOf, so a numeric code such as 0 appears
                // as "0".
                String string = deviceActivateBean == null ? StringDecoder.lookup("") : String.valueOf(deviceActivateBean.resultCode);
                for (int i1 = 0; i1 < 10; i1++) {
                }
                return string;
            }

            @Override
            public String showTitle() {
                String string = StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
                return string;
            }
        });

        final DebugModelItem item_activeHttpMessage = new DebugModelItemCopyFac().buildItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // message is returned as it is and may be null.
                String string = deviceActivateBean == null ? StringDecoder.lookup("") : deviceActivateBean.message;
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
                return string;
            }

            @Override
            public String showTitle() {
                String string = StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
                return string;
            }
        });

        final DebugModelItem item_activeInfo = new DebugModelItemCopyFac().buildItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // activateValue is likewise returned unchanged.
                String string = deviceActivateBean == null ? StringDecoder.lookup("") : deviceActivateBean.activateValue;
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
                return string;
            }

            @Override
            public String showTitle() {
                String string = StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
                return string;
            }
        });

        final DebugModelItem item_usernum = createItem(String.valueOf(AdSdkManager.getUserIdentify()), StringDecoder.lookup(""));
        // The product id goes through EncodeUtils.encode before display, so the row shows the
        // encoded form.
        final DebugModelItem item_prdid = createItem(EncodeUtils.encode(AdSdkManager.getPrdid()), StringDecoder.lookup(""));
        // The same pattern is used for these three flags: a boolean check picks one of two
        // placeholder strings, and a separate title is given.
        final DebugModelItem item_isVpn = createItem(NetUtil.isVPN() ? StringDecoder.lookup("") : StringDecoder.lookup(""), StringDecoder.lookup(""));
        final DebugModelItem item_isOpenDevMode = createItem(Machine.isOpenDevelopmentSettings(AdSdkManager.getApplication()) ? StringDecoder.lookup("") : StringDecoder.lookup(""), StringDecoder.lookup(""));
        final DebugModelItem item_isOpenUsbMode = createItem(Machine.isOpenUsbDebug(AdSdkManager.getApplication()) ? StringDecoder.lookup("") : StringDecoder.lookup(""), StringDecoder.lookup(""));

        // A null array means no location. Otherwise index 0 and index 1 are read, so a non-null
        // array needs at least two elements.
        double[] location = Machine.getLocation(AdSdkManager.getApplication());
        String str_location;
        if (location != null) {
            // Both coordinates are joined in order around a separator, so the array {a, b} becomes
            // a, separator, b.
            str_location = location[0] + StringDecoder.lookup("") + location[1];
        } else {
            str_location = StringDecoder.lookup("");
        }
        final DebugModelItem item_location = createItem(str_location, StringDecoder.lookup(""));

        // The model gets its title and the rows in display order.
        DebugModel debugModel = DebugModel
                .newDebugModel(activity, StringDecoder.lookup(""))
                .appendItem(item_id)
                .appendItem(item_wx_user_info)
                .appendItem(item_mdid_infoOaid)
                .appendItem(item_mdid_cdid)
                .appendItem(item_ad_config)
                .appendItem(item_channel)
                .appendItem(item_secure_head)
                .appendItem(item_activeHttpResult)
                .appendItem(item_activeHttpMessage)
                .appendItem(item_activeInfo)
                .appendItem(item_usernum)
                .appendItem(item_prdid)
                .appendItem(item_isVpn)
                .appendItem(item_isOpenDevMode)
                .appendItem(item_isOpenUsbMode)
                .appendItem(item_location);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return debugModel;
    }

    /**
     * The value and title are captured when this is called, so the item always returns these same
     * two strings.
     */
    private static DebugModelItem createItem(final String defaultValue, final String showTitle) {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().buildItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (67108864 > System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
                return defaultValue;
            }

            @Override
            public String showTitle() {
                String string = showTitle;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
                return string;
            }
        });
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");

        return debugModelItem;
    }
}
