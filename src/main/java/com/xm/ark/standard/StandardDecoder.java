package com.xm.ark.standard;

/**
 * Kin of com.calvevan.app.StringDecoder: a call that stands where a string of the code was taken out
 * (CheckShowDebug's value of the ad standard). It is given nothing, so it hands back an empty string;
 * it decodes nothing and holds no strings.
 */
public final class StandardDecoder {

    private StandardDecoder() {
    }

    public static String getDefault() {
        return "";
    }
}
