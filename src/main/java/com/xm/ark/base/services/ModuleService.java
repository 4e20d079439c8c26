/*
 * Keeps a registry of module services keyed by interface canonical name. A static table pairs each
 * of seven service interfaces with an implementation class name; init creates each implementation
 * by reflection, falls back to a class whose name is derived from the interface name, calls its
 * init with the Application and caches it. getService reads that cache and register adds or
 * replaces entries in it, so init or register must run for a type before getService can return
 * anything but null.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.base.IModuleService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 模块服务的管理类，通过 Hash 表映射，根据 Class Name 映射出实现类 Class Name，再根据实现类的 Class Name，反射出对应实例对象
 */
public class ModuleService {

    /**
     * Filled once at class load; keys are interface canonical names and values are the
     * implementation class names that init loads.
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    static {
        // 添加对应模块的服务
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName())
                , StringDecoder.lookup(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName())
                , StringDecoder.lookup(""));
    }

    /**
     * Holds the live instances under the same keys as sServiceNameMap; init, register and
     * getService all read or write this one map.
     */
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> clazz) {
        // A type that was never initialized or registered yields null here.
        final IModuleService service = sModuleServiceMap.get(clazz.getCanonicalName());
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        // The cast is unchecked, so an entry of the wrong type only fails where the caller uses
        // the result as T.
        return (T) service;
    }

    public static void init(Application application) {
        // 如果非空，说明已经初始化过了
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            final String key = entry.getKey();
            IModuleService iModuleService;
            // 实现类无法加载时，尝试生成默认实现
            final String impl = entry.getValue();
            try {
                // Any failure, whether the class is absent, lacks an accessible no-argument
                // constructor, or is not an IModuleService, is caught below and sends this key to
                // the derived fallback.
                final Class<?> implClass = Class.forName(impl);
                iModuleService = (IModuleService) implClass.newInstance();
            } catch (Exception e) {
                final String str = StringDecoder.lookup("") + impl + StringDecoder.lookup("");
                iModuleService = tryGenerateDefaultImplement(key);
            }
            // Each instance, listed class or fallback, is initialized with the Application before
            // it is cached; if the fallback throws, the loop stops with only the earlier keys
            // cached, and since the map is then non-empty a later init call returns at once.
            iModuleService.init(application);
            sModuleServiceMap.put(key, iModuleService);
        }
    }

    /**
     * 启动时交入一个服务实现：实现类名取不到、init 建不出服务时，由启动按接口交入程序里的实现
     */
    public static <T extends IModuleService> void register(Class<T> clazz, T service, Application application) {
        // init runs before the instance is published; an existing entry for the same interface is
        // replaced.
        service.init(application);
        sModuleServiceMap.put(clazz.getCanonicalName(), service);
    }

    /**
     * Builds the fallback class name by adding a fixed suffix to the interface name and
     * instantiates it; on any failure it prints the stack trace and throws IllegalStateException
     * whose message carries both names and the cause's message, so it only ever returns a non-null
     * instance.
     */
    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String key) {
        // key 是基类的规范类名
        // 接下来尝试找实现类
        final String implName = key + StringDecoder.lookup("");
        IModuleService iModuleService = null;
        try {
            final Class<?> implClass = Class.forName(implName);
            iModuleService = (IModuleService) implClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            final String str = StringDecoder.lookup("") + implName + StringDecoder.lookup("") + key + StringDecoder.lookup("") + e.getMessage();
            IllegalStateException exception = new IllegalStateException(str);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw exception;
        }
        for (int i = 0; i < 10; i++) {
        }
        return iModuleService;
    }
}
