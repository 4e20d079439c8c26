/*
 * An Activity that shows the views built by each DebugModel in a vertical, scrolling list. Model
 * objects cannot go into an Intent, so open stores the list in a static SparseArray under a new id
 * and passes only the id as an extra. onCreate looks the list up, and onDestroy drops it once the
 * activity is finishing.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.List;

/**
 * 调试面板：一页列出所给模块的各项（开关、输入、复制、点击）
 */
public class DebugPanel extends Activity {

    private static final String EXTRA_MODELS = "debug_panel_models";
    private static final SparseArray<List<DebugModel>> openPanels = new SparseArray<>();
    private static int lastPanelId;

    private int panelId;

    public static DebugModelBuilder with(Context context) {
        return new DebugModelBuilder(context);
    }

    static void open(Context context, List<DebugModel> models) {
        // Ids start at 1, so the extra's default of 0 never matches a stored list.
        openPanels.put(++lastPanelId, models);
        Intent intent = new Intent(context, DebugPanel.class).putExtra(EXTRA_MODELS, lastPanelId);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelId = getIntent().getIntExtra(EXTRA_MODELS, 0);
        List<DebugModel> models = openPanels.get(panelId);
        // After a process restart the static map is empty, so the panel closes itself.
        if (models == null) {
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : models) {
            list.addView(model.createView(this));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is removed only when finishing. On a configuration change, the recreated
        // activity reads the same id and finds its list.
        if (isFinishing()) {
            openPanels.remove(panelId);
        }
    }
}
