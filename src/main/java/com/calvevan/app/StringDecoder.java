package com.calvevan.app;

/**
 * The project's strings were taken out of its code; every call passes what is left of them.
 * Each form hands back what it is given: it decodes nothing and holds no strings.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String lookup(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String safe(String text) {
        return text;
    }

    public static String getString(String text) {
        return text;
    }

    public static String scd(String text) {
        return text;
    }
}
