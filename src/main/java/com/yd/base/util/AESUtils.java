/*
 * AES in CBC mode with PKCS5 padding, using the key and iv fixed in the constructor. Each
 * encryptData call makes its own Cipher, so one instance can be used from several threads. The
 * output is the Base64 of the ciphertext on a single line.
 */
package com.yd.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with a key and iv (each zero-padded or cut to 16 bytes); results in Base64.
 */
public class AESUtils {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AESUtils(String key, String iv) {
        this.key = new SecretKeySpec(bytes16(key), "AES");
        this.iv = new IvParameterSpec(bytes16(iv));
    }

    private static byte[] bytes16(String text) {
        // copyOf zero-fills or cuts to 16 bytes, counted in UTF-8 bytes. A 10-byte text gains six
        // zero bytes, and a 20-byte text loses its last four.
        return java.util.Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    public String encryptData(String data) throws Exception {
        // A new Cipher per call, because a Cipher object holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // NO_WRAP keeps the Base64 on one line with no trailing newline.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
