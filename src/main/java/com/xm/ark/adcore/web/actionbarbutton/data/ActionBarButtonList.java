/*
 * Holds the title-bar buttons a page asks for, each with label text and a script to run when
 * clicked.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * H5设置的标题栏按钮
 */
public class ActionBarButtonList {

    public List<ActionBarButton> buttons;

    public static class ActionBarButton {
        /** 按钮文字 */
        public String text;
        /** 点击时在页面中执行的脚本 */
        public String script;
    }
}
