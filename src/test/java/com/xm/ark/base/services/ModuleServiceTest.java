/*
 * Covers how ModuleService hands out services. The first test looks each interface up through
 * ModuleService.getService after AdSdkManager.init and checks the concrete type returned. The
 * second test calls the private static fallback directly, passing a class name instead of an
 * interface.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdModuleService;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    /** The implementation names are hidden, so the start hands in the implementations the program has. */
    @Test
    public void startHandsOutTheImplementations() {
        // The three lookups run after this init, so what they return is what ModuleService holds
        // once the SDK has started.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        assertTrue(ModuleService.getService(IWeChatService.class) instanceof WeChatService);
        assertTrue(ModuleService.getService(IInnerBuyService.class) instanceof InnerBuyService);
        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdModuleService);
    }

    /** The fallback makes the interface's EmptyService; the in-app purchase one is a module service too. */
    @Test
    public void fallbackCreatesTheEmptyService() throws Exception {
        // The fallback is private, so it is reached by reflection; setAccessible must come before
        // invoke, or invoke throws IllegalAccessException.
        Method fallback = ModuleService.class.getDeclaredMethod("tryGenerateDefaultImplement", String.class);
        fallback.setAccessible(true);
        // A null receiver works only because the method is static, and the argument is a fully
        // qualified class name string.
        IModuleService service = (IModuleService) fallback.invoke(null, IInnerBuyService.EmptyService.class.getName());
        assertTrue(service instanceof IInnerBuyService);
        // Passes only if init with a null argument returns without throwing.
        service.init(null);
    }
}
