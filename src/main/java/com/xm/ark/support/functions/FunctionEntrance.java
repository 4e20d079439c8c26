/*
 * Static entry points that open in-app pages, each by building a launch payload string and passing
 * it with the caller's context to LaunchReflector.launchFromJson. Each page URL starts from one of
 * two hosts supplied by NetSeverUtils, getHost2 or getBaseHost, followed by decoded path pieces.
 * Some pages also fetch the product id and current channel from the IModuleSceneAdService found
 * through ModuleService and append them. The agreement and policy pages instead use a URL
 * configured on that service when one is set. The promote-link methods hand off to the
 * PromoteManager for the context, and launchWheelActivity opens nothing.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;

/**
 * Business: 对外暴露的方法类
 */
public class FunctionEntrance {

    /**
     * 启动设置页
     *
     * @param context
     */
    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // The URL is built only from getHost2 plus one decoded piece, and settingBean plays no
        // part in it.
        String url = NetSeverUtils.getHost2() + StringDecoder.decode("");
        // The URL sits between a decoded prefix and suffix to form the payload string that
        // launchFromJson reads. The same wrapping is used by every launching method below.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 启动协议页
     *
     * @param context
     */
    public static void launchAgreementPage(Context context) {
        // The service is looked up again on every call, so a changed product id or channel shows
        // up the next time a page opens.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        String agreementUrl = service.getAgreementPageUrl();
        // The default URL joins the host, two decoded pieces, prdId, another decoded piece and
        // channelId in that order, with no escaping. With prdId "123" and channel "abc", "123"
        // appears before "abc".
        String url = NetSeverUtils.getHost2() + StringDecoder.decode("") + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        // TextUtils.isEmpty is true for both null and "", so the configured agreement URL replaces
        // the default only when it has at least one character. The default is built even when it
        // goes unused.
        url = TextUtils.isEmpty(agreementUrl) ? url : agreementUrl;
        // Whichever URL was chosen is wrapped like the others, so a configured URL must fit into
        // the same payload shape.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 启动隐私协议页
     *
     * @param context
     */
    public static void launchPolicyPage(Context context) {
        // Same flow as launchAgreementPage, except that the override comes from getPolicyPageUrl.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        String policyUrl = service.getPolicyPageUrl();
        // The default URL has the same layout as the agreement default: host, two decoded pieces,
        // prdId, a decoded piece, then channelId.
        String url = NetSeverUtils.getHost2() + StringDecoder.decode("") + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        // The policy URL configured on the service wins whenever it is non-empty. Otherwise the
        // default built on the line above is used.
        url = TextUtils.isEmpty(policyUrl) ? url : policyUrl;
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动应用权限使用页
     *
     * @param context
     */
    public static void appPermissionsPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // This default has only one decoded piece between the host and prdId, and it has no
        // service-configured override.
        String url = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 启动成语页面
     *
     * @param context
     */
    public static void launchNewIdiomActivity(Context context) {
        // This page uses getBaseHost rather than getHost2, and no product or channel values are
        // added.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动刮刮乐
     *
     * @param context
     */
    public static void launchScratchCard(Context context) {
        // Same base-host layout as the idiom page, with its own decoded prefix, suffix and path.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 幸运转盘入口，当前不启动任何页面
     *
     * @param context
     */
    public static void launchWheelActivity(Context context) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 启动水果机
     *
     * @param context
     */
    public static void launchFruitMachine(Context context) {
        // Base-host page opened the same way as the scratch card, with no per-user values added.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动缴话费页面
     *
     * @param context
     */
    public static void launchCallPayPage(Context context) {
        // Call-pay page built on getHost2 with no product or channel values.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 启动魔法商店页面
     *
     * @param context
     */
    public static void launchMagicStore(Context context) {
        // Magic store page built on getBaseHost.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 依赖第三方SDK界面
     *
     * @param context
     */
    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // Same host, prdId, channelId ordering as the app-permissions URL, with a different
        // decoded path.
        String s1 = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + s1 + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动用户数据列表
     *
     * @param context
     */
    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // Like relyThirdSDKPage, this joins getHost2, a decoded piece, prdId, a decoded piece and
        // channelId, so changes to either service value show up here too.
        String s = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + s + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动用户反馈界面
     *
     * @param context
     */
    public static void launchUserFeedBackActivity(Context context) {
        // Feedback page built on getHost2 with no per-user values.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 启动提现页面
     *
     * @param context
     */

    public static void launchWithDrawActivity(Context context) {
        // Withdraw page built on getHost2, with the same wrapping as the other pages.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 启动寶盒
     *
     * @param context
     */
    public static void launchTreasureActivity(Context context) {
        // Treasure page built on getBaseHost.
        LaunchReflector.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取推广链接
     *
     * @param context
     */
    public static void getPromoteLink(Context context, int whichOne, final IPromoteCallback callback) {
        // whichOne selects the link, and the result comes back through callback because this
        // method returns nothing. The manager is fetched with the caller's context each time.
        PromoteManager.getInstance(context).getLink(whichOne, callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 启动推广链接
     *
     * @param context
     */
    public static void launchPromoteLinkPage(Context context, int whichOne) {
        // Unlike the page launchers, this opens the link chosen by whichOne through
        // PromoteManager.jumpLink instead of LaunchReflector.
        PromoteManager.getInstance(context).jumpLink(whichOne);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
