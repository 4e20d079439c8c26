/*
 * A non-instantiable entry point. Each getInstance call returns a new DebugModelBuilder.
 */
package com.xm.ark.debugtools;

import android.content.Context;

/**
 * 调试面板的入口：getInstance(context).register(模块)…show()
 */
public final class DebugModelRegistry {

    private DebugModelRegistry() {
    }

    public static DebugModelBuilder getInstance(Context context) {
        return DebugPanel.with(context);
    }
}
