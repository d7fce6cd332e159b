/*
 * Encrypts a string with AES under a fixed key and returns Base64 without line breaks.
 */
package com.library.common.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String KEY = "YOUR_AES_KEY";

    /** AES (ECB, PKCS5 padding) with the key zero-padded to 16 bytes; the result in Base64. */
    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key bytes are cut or padded to 16, so this is always AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        // NO_WRAP keeps the output on one line for use in requests.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
