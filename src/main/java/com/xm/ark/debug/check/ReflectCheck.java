/*
 * A check that loads a class by name and records the string returned by one of its no-argument
 * methods. If the class is missing, it records the fallback and stops. If the method lookup or
 * call fails, the exception is swallowed and no record is added, but the labelled report is still
 * made.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectCheck extends CheckTask {

    ReflectCheck(CheckTask parent) {
        super(parent);
    }

    @Override
    String getKey() {
        String key = StringDecoder.lookup("");
        for (int i = 0; i < 10; i++) {
        }
        return key;
    }

    @Override
    public void check(Context context) {
        Class clazz = null;
        try {
            clazz = Class.forName(StringDecoder.lookup(""));
        } catch (ClassNotFoundException e) {
            reportFallback(getKey());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        try {
            Method method = clazz.getDeclaredMethod(StringDecoder.lookup(""));
            // invoke receives the Class object as its target, so this only works for a static
            // method, whose target is ignored. A non-String result throws ClassCastException,
            // which the catch below does not handle.
            String value = (String) method.invoke(clazz);
            addRecord(getKey(), value);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        report(getLabel());
        if (1024 * 64 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    String getSuffix() {
        String label = StringDecoder.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return label;
    }

    String getLabel() {
        String label = StringDecoder.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return label;
    }
}
