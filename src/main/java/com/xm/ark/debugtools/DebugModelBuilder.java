/*
 * Collects DebugModel entries through three identical chained methods. On show it passes that same
 * list, not a copy, to DebugPanel.open. The constructor is package-private, so instances come from
 * DebugPanel.with.
 */
package com.xm.ark.debugtools;

import android.content.Context;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个调试面板要列出的模块，按加入的顺序；show() 打开面板
 */
public class DebugModelBuilder {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    DebugModelBuilder(Context context) {
        this.context = context;
    }

    public DebugModelBuilder register(DebugModel model) {
        models.add(model);
        return this;
    }

    public DebugModelBuilder addModel(DebugModel model) {
        return register(model);
    }

    public DebugModelBuilder appendDebugModel(DebugModel model) {
        return register(model);
    }

    public void show() {
        DebugPanel.open(context, models);
    }
}
