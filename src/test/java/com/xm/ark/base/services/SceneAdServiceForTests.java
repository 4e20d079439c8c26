package com.xm.ark.base.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Readies the SDK start (which the app runs) for a test. The start cannot hand out IModuleSceneAdService
 * and IUserService yet (their implementations, SceneAdModuleService and UserService, are not in the build):
 * until it does, the test gets services that answer the defaults (production net mode, empty strings and
 * header, no user, the app).
 */
public final class SceneAdServiceForTests {

    public static void start(Application app) {
        // Robolectric's network has no type name, which a device's always has
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        withDefaults(IModuleSceneAdService.class, app);
        withDefaults(IUserService.class, app);
    }

    private static <T extends IModuleService> void withDefaults(Class<T> type, Application app) {
        if (ModuleService.getService(type) != null) {
            return;
        }
        T service = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> answer = method.getReturnType();
                    if (answer == boolean.class) return false;
                    if (answer == int.class) return 0;
                    if (answer == long.class) return 0L;
                    if (answer == String.class) return "";
                    if (answer == JSONObject.class) return new JSONObject();
                    if (answer == java.util.List.class) return Collections.emptyList();
                    if (answer.isInstance(app)) return app;
                    return null;
                }));
        ModuleService.register(type, service, app);
    }
}
