/*
 * One section of the debug panel. By default it shows a bold title followed by the rows of its
 * appended items, in order. When an action is given, it shows a single button that runs the action
 * instead, and its items are not shown.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板的一个模块：一个标题和它的各项；给了点击动作的模块是一个按钮，点击执行该动作
 */
public class DebugModel {

    private final String title;
    /**
     * Null for title-only sections. This choice decides which view createView builds.
     */
    private final Runnable action;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    /** 面板中这个模块的视图 */
    public View createView(Context context) {
        if (action != null) {
            Button button = new Button(context);
            button.setText(title);
            // The action runs on the main thread on every click.
            button.setOnClickListener(v -> action.run());
            return button;
        }
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        section.addView(header);
        for (DebugModelItem item : items) {
            section.addView(item.createView(context));
        }
        return section;
    }
}
