/*
 * Extends IWidgetCallback, so an implementation receives widget events as well as supplying the
 * view.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 宿主给出的小部件界面：NewAppWidget 每次更新都用它生成的 RemoteViews
 */
public interface IWidgetViewGenerator extends IWidgetCallback {

    RemoteViews generateWidgetView(Context context);
}
