/*
 * decompress undoes Base64 and then gzip, returning UTF-8 text; null, empty or undecodable input
 * comes back unchanged.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * 服务端下发的支付宝登录签名串是 gzip 压缩后再 Base64 的文本，这里还原成原文
 */
public class CompressorUtils {

    public static String decompress(String compressed) {
        if (compressed == null || compressed.isEmpty()) {
            return compressed;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(compressed, Base64.DEFAULT)));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1, so input of any length is copied
            // whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return compressed;
        }
    }
}
