/*
 * Hashes text followed by salt as UTF-8 bytes with MD5 and prints each byte as two lowercase hex
 * digits; b & 0xff keeps negative bytes to two digits, so the result is 32 characters, or "" if
 * hashing fails. A null text or salt is joined as the word null.
 */
package com.yd.em.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class EmBase64Utils {

    /**
     * text 加 salt 的 md5，32 位小写十六进制
     */
    public static String md5(String text, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
