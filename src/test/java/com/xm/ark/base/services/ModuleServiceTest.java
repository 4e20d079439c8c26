package com.xm.ark.base.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xm.ark.base.services.base.IModuleService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    /** The implementation names are hidden: the start ran into "class not found", so no service is handed out. */
    @Test
    public void hiddenImplementationNamesLeaveNoService() {
        assertNull(ModuleService.getService(IModuleSceneAdService.class));
        assertNull(ModuleService.getService(IUserService.class));
    }

    /** The fallback makes the interface's EmptyService; the in-app purchase one is a module service too. */
    @Test
    public void fallbackCreatesTheEmptyService() throws Exception {
        Method fallback = ModuleService.class.getDeclaredMethod("tryGenerateDefaultImplement", String.class);
        fallback.setAccessible(true);
        IModuleService service = (IModuleService) fallback.invoke(null, IInnerBuyService.EmptyService.class.getName());
        assertTrue(service instanceof IInnerBuyService);
        service.init(null);
    }
}
