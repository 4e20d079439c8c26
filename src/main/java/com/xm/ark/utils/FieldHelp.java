/*
 * Reads a field by reflection, but only among declaringClass's own declared fields, not inherited
 * ones, and forces access first. Any failure returns null, which looks the same as a stored null.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * 反射读取字段
 */
public class FieldHelp {

    /** 读取 declaringClass 中声明的字段 fieldName 在 target 上的值，读不到时为 null */
    public static Object getField(Object target, Class<?> declaringClass, String fieldName) {
        if (target == null || declaringClass == null) {
            return null;
        }
        try {
            Field field = declaringClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
