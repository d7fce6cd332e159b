package com.btmsdk.sdk.tzsdklite.util;

import java.security.MessageDigest;

/** Stand-in for the Tz SDK's ToolUtil: the hex MD5 of a text. */
public class ToolUtil {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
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
