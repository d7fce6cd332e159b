/*
 * Encrypts a string with an RSA public key given as Base64 text and returns Base64.
 */
package com.library.common.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /** Encrypts the text with the Base64 (X.509) public key; the result in Base64 with the given flags. */
    public static String publicKeyEncrypt(String publicKey, String text, int base64Flags) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits input to the key size minus 11 bytes, so 245 bytes for a 2048-bit
        // key; longer text throws.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), base64Flags);
    }
}
