package com.calvevan.app;

/** Hands back the text it is given, as {@link StringDecoder} does. */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
