package com.telravik.tool.router;

import com.telravik.tool.bucket.AppConfig;
import com.telravik.tool.bucket.BridgeFactory;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.ModuleService;

/**
 * 工具模块读取启动配置与登录能力的入口
 */
public class AppConfigHolder {

    private static final Manager sManager = new Manager();
    private static final Config sConfig = new Config();

    public static Config getConfig() {
        return sConfig;
    }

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

        public Product getProductInfo() {
            return getProduct();
        }
    }

    /** 产品信息 */
    public static class Product {

        public String getPrdId() {
            AppConfig config = BridgeFactory.getInstance();
            return config == null ? "" : config.getPluginName();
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

        public String getAppKey() {
            return new Product().getPrdId();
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
            return AdSdkManager.getWxLoginCallback() != null;
        }

        /** 有支付宝登录服务（不是空实现） */
        public boolean isAliLoginEnabled() {
            IAliSdkService service = ModuleService.getService(IAliSdkService.class);
            return service != null && !(service instanceof IAliSdkService.EmptyService);
        }
    }
}
