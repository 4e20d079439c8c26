package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 模块服务，由 ModuleService 创建后以 Application 初始化
 */
public interface IModuleService {

    void init(Application application);
}
