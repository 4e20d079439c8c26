/*
 * Gives the tool module one place to read start-up settings and login capabilities, mostly through
 * stateless wrappers built anew on each call. Config, Product and Sensors read from
 * BridgeFactory's stored AppConfig and return empty strings while none is stored. Bridge sends
 * device reports through DeviceReporter, UserInfo wraps the user service, and LoginHandler checks
 * which login services are present.
 */
package com.telravik.tool.router;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.bucket.AppConfig;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.bucket.BridgeFactory;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.ModuleService;

import unnamed.DeviceReporter;

/**
 * 工具模块读取启动配置与登录能力的入口
 */
public class AppConfigHolder {

    /**
     * These are eager singletons; Manager holds no state and only builds LoginHandlers.
     */
    private static final AppConfigHolder sInstance = new AppConfigHolder();
    private static final Manager sManager = new Manager();

    public static AppConfigHolder getInstance() {
        return sInstance;
    }

    /** 启动后对服务端的设备上报 */
    public Bridge getBridge() {
        return new Bridge();
    }

    /** 用户信息；没有用户服务时为 null */
    public UserInfo getUserInfo() {
        IUserService service = ModuleService.getService(IUserService.class);
        // A missing service and the EmptyService placeholder both give null, so callers must check
        // the result before using it.
        return service == null || service instanceof IUserService.EmptyService ? null : new UserInfo(service);
    }
    private static final Config sConfig = new Config();

    public static Config getConfig() {
        return sConfig;
    }

    /**
     * Returns the same object as getConfig; both names lead to the one static Config.
     */
    public static Config getAppConfig() {
        return sConfig;
    }

    public static Manager getManager() {
        return sManager;
    }

    /** 启动配置 */
    public static class Config {

        public Sensors getSensors() {
            return new Sensors();
        }

        public Product getProduct() {
            return new Product();
        }

        /**
         * Alias of getProduct; each call builds a new, stateless Product.
         */
        public Product getProductInfo() {
            return getProduct();
        }
    }

    /** 产品信息 */
    public static class Product {

        public String getPrdId() {
            // The product id is the config's pluginName, or an empty string before initBridge has
            // run.
            return BridgeFactory.getBridgeKey();
        }
    }

    /** 神策统计的上报地址与应用标识 */
    public static class Sensors {

        public String getProdUrl() {
            AppConfig config = BridgeFactory.getInstance();
            return config == null ? "" : config.getSensorsUrl();
        }

        public String getTestUrl() {
            AppConfig config = BridgeFactory.getInstance();
            return config == null ? "" : config.getSensorsTestUrl();
        }

        /**
         * The Sensors app key is the same value as the product id.
         */
        public String getAppKey() {
            return new Product().getPrdId();
        }
    }

    public static class Bridge {

        /** 上报产品标识与是否运行在模拟器上 */
        public void checkAuth(String key, boolean simulated) {
            // Both outcomes of the report are ignored, so checkAuth gives the caller no result.
            DeviceReporter.getInstance().reportEvent(simulated, key, new IResponse<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }

        /** 上报设备状态 */
        public void refreshDevice() {
            DeviceReporter.getInstance().reportDeviceState(AdSdkManager.getApplication(), null);
        }
    }

    public static class UserInfo {
        private final IUserService service;

        UserInfo(IUserService service) {
            this.service = service;
        }

        /** 从服务端取用户信息 */
        public void loadUserInfo(Context context) {
            // Both callbacks are empty, so the result of the fetch is not passed back to the
            // caller.
            service.getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean data) {
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    public static class Manager {

        public LoginHandler getLoginHandler() {
            return new LoginHandler();
        }
    }

    /** 可用的登录方式 */
    public static class LoginHandler {

        /** 接入方提供了微信登录 */
        public boolean getWxLoginCallback() {
            // Returns whether AdSdkManager holds a WeChat login callback, not the callback itself.
            return AdSdkManager.getWxLoginCallback() != null;
        }

        /** 有支付宝登录服务（不是空实现） */
        public boolean isAliLoginEnabled() {
            IAliSdkService service = ModuleService.getService(IAliSdkService.class);
            // As in getUserInfo, the EmptyService placeholder counts as no service.
            return service != null && !(service instanceof IAliSdkService.EmptyService);
        }
    }
}
