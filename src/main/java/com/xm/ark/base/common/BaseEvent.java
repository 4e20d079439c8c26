/*
 * EventBus payload whose int type code and optional data cannot be reassigned after construction;
 * the data is null when the one-argument constructor is used.
 */
package com.xm.ark.base.common;

/**
 * EventBus 事件基类：事件类型 what 与可选的数据
 */
public class BaseEvent<T> {

    private final int what;
    private final T data;

    public BaseEvent(int what) {
        this(what, null);
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
