/*
 * Maps null to an empty string so the value can be set on protobuf fields.
 */
package com.xm.ark.base.utils;

/**
 * protobuf 字段不接受 null
 */
public class ProtobufUtils {

    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
