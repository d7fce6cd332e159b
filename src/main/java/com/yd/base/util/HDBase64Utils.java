/*
 * Appends the salt to the text and hashes the result through SignatureUtils.
 */
package com.yd.base.util;

import com.library.common.utils.encryption.SignatureUtils;

/**
 * Digests of the SDK: the lower-case MD5 hex of a text with its salt appended.
 */
public class HDBase64Utils {

    public static String md5(String text, String salt) {
        // A null salt counts as empty, so md5(t, null) equals md5(t, "").
        return SignatureUtils.encrypt(text + (salt == null ? "" : salt), true);
    }
}
