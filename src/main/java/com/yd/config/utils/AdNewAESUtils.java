/*
 * Lazily created singleton that encrypts with AESUtils. It then replaces '+' with '-' and '/' with
 * '_' in the result so the text can go into a URL.
 */
package com.yd.config.utils;

import com.library.common.utils.encryption.AESUtils;

/**
 * URL-safe AES of report data: {@link AESUtils} with the Base64 alphabet made URL-safe ('-', '_').
 */
public class AdNewAESUtils {

    private static AdNewAESUtils instance;

    public static synchronized AdNewAESUtils getInstance() {
        if (instance == null) {
            instance = new AdNewAESUtils();
        }
        return instance;
    }

    /** The encrypted data, or "" when it cannot be encrypted. */
    public String encryptSafeUrlData(String data) {
        try {
            return AESUtils.encrypt(data).replace('+', '-').replace('/', '_');
        } catch (Exception e) {
            LogcatUtil.e("YdSDK-AES", "encrypt failed: " + e);
            return "";
        }
    }
}
