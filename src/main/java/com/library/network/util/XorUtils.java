/*
 * Applies a one-byte XOR to the text and Base64-encodes the result; NO_WRAP keeps the output on
 * one line with no trailing newline.
 */
package com.library.network.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class XorUtils {
    private static final byte KEY = 0x5A;

    /** XORs the UTF-8 bytes of the text with the key byte and returns them in Base64. */
    public static String encrypt(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
