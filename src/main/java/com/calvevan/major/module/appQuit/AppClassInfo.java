/*
 * An immutable pair of a page class and its title; the field named className holds the Class
 * object, not a name string.
 */
package com.calvevan.major.module.appQuit;

/**
 * 已知页面：页面类与它在时长统计里的标题
 */
public class AppClassInfo {

    private final Class<?> className;
    private final String title;

    public AppClassInfo(Class<?> className, String title) {
        this.className = className;
        this.title = title;
    }

    public Class<?> getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }
}
