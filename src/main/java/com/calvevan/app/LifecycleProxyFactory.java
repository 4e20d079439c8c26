package com.calvevan.app;

/** Hands back the name it is given, as {@link StringDecoder} does: the proxy's class name is hidden. */
public final class LifecycleProxyFactory {

    private LifecycleProxyFactory() {
    }

    public static String createProxy(String name) {
        return name;
    }
}
