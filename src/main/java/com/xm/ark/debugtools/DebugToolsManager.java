/*
 * Like DebugModelRegistry, each getInstance call returns a new DebugModelBuilder.
 */
package com.xm.ark.debugtools;

import android.content.Context;

/**
 * 调试面板的入口：getInstance(context).appendDebugModel(模块)…show()
 */
public final class DebugToolsManager {

    private DebugToolsManager() {
    }

    public static DebugModelBuilder getInstance(Context context) {
        return DebugPanel.with(context);
    }
}
