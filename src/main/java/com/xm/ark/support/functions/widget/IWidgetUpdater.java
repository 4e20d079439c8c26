package com.xm.ark.support.functions.widget;

/**
 * 会刷新小部件的一方（BaseWidgetView 经 notifyWidgetDataChange 刷新）；没有谁调用它的成员，所以它不声明成员
 */
public interface IWidgetUpdater {
}
