package com.calvevan.app;

/** Hands back the text it is given, as {@link StringDecoder} does. */
public final class StringLookup {

    private StringLookup() {
    }

    public static String lookup(String text) {
        return text;
    }
}
