/*
 * Encrypts byte arrays with an RSA public key and decrypts them with an RSA private key, both
 * passed as Base64 text. Data is split into chunks because one RSA operation handles at most one
 * modulus-sized block. The encrypt path parses an X.509 key, sizes plaintext chunks with
 * getEncryptBlockSize and joins each chunk's ciphertext. The decrypt path parses a PKCS#8 key,
 * sizes ciphertext chunks with getDecryptBlockSize and joins the recovered plaintext. Key-parsing
 * failures are thrown to the caller, while failures inside the chunk loop are logged and make the
 * result null.
 */
package com.kwad.sdk.core.crypto;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import com.kwad.sdk.core.log.ErrorLogger;
import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class RsaUtils {

    /**
     * Gives how many plaintext bytes fit in one PKCS#1 v1.5 encryption: the modulus length in
     * bytes minus the 11 bytes of padding overhead, so a 2048-bit key gives 256 - 11 = 245.
     */
    private static int getEncryptBlockSize(
            KeyFactory keyFactory,
            Key key) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Fallback kept when the key spec cannot be read; it equals the formula's result for a
        // 1024-bit modulus, 128 - 11.
        int size = 117;
        try {
            size = keyFactory.getKeySpec(key, RSAPublicKeySpec.class).getModulus().bitLength() / 8 - 11;
        } catch (Exception ignored) {
        }
        return size;
    }

    /**
     * Fixes the transformation to RSA in ECB mode with PKCS#1 v1.5 padding, which matches the
     * 11-byte overhead that getEncryptBlockSize subtracts.
     */
    public static byte[] encrypt(byte[] data, String publicKeyStr)
            throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            NoSuchPaddingException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return encrypt(data, publicKeyStr, "RSA/ECB/PKCS1Padding");
    }

    /**
     * A malformed Base64 string makes the decoder throw IllegalArgumentException, and a bad key
     * encoding throws InvalidKeySpecException; both happen before any data is read and are not
     * caught here.
     */
    public static byte[] encrypt(byte[] data, String publicKeyStr, String transformation)
            throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            NoSuchPaddingException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        //解码公钥字符串
        byte[] publicKeyByte = Base64.getDecoder().decode(publicKeyStr);
        //x509对公钥进行编码
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyByte);
        // 指定加密算法类型
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取公钥匙对象
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        //对数据加密

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] enBytes = null;
        // Computed once from the parsed key and reused for every chunk.
        int encryptBlockSize = getEncryptBlockSize(keyFactory, publicKey);
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            int dataLength = data.length;
            // Each chunk becomes one full modulus-sized ciphertext block. With a 2048-bit key, 300
            // bytes split into 245 and 55 bytes and yield 256 + 256 = 512 output bytes. Empty
            // input skips the loop and returns an empty array.
            for (int i = 0; i < data.length; i += encryptBlockSize) {
                int size = dataLength - i;
                if (size >= encryptBlockSize) {
                    size = encryptBlockSize;
                }
                // In ECB mode each doFinal call encrypts one chunk on its own and leaves the
                // cipher ready for the next one, so a single cipher serves the whole loop.
                byte[] cache = cipher.doFinal(data, i, size);
                out.write(cache);
            }
            enBytes = out.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return enBytes;
    }

    /**
     * Ciphertext blocks are exactly the modulus length, so no padding overhead is subtracted; a
     * 2048-bit key gives 256.
     */
    private static int getDecryptBlockSize(
            KeyFactory keyFactory,
            Key key) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Fallback used when the private key spec cannot be read; it equals the formula's result
        // for a 1024-bit modulus.
        int size = 128;
        try {
            size = keyFactory.getKeySpec(key, RSAPrivateKeySpec.class).getModulus().bitLength() / 8;
        } catch (Exception ignored) {
        }
        return size;
    }

    public static String decryptToString(byte[] data, String privateKeyStr)
            throws
            UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            NoSuchPaddingException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Assumes the decrypted bytes are UTF-8 text. Null when decryption failed.
        byte[] deBytes = decrypt(data, privateKeyStr, "RSA/ECB/PKCS1Padding");
        return deBytes == null ? null : new String(deBytes, "UTF-8");
    }

    /**
     * Inverse of encrypt. The key must be Base64 of a PKCS#8 encoding, and data is expected to be
     * a run of whole modulus-sized blocks like those encrypt produces.
     */
    public static byte[] decrypt(byte[] data, String privateKeyStr, String transformation)
            throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            NoSuchPaddingException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        //解密用私钥解密
        byte[] keyBytes = Base64.getDecoder().decode(privateKeyStr);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // 指定加密算法类型
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        byte[] deBytes = null;
        ByteArrayOutputStream out = null;
        int decryptBlockSize = getDecryptBlockSize(keyFactory, privateK);
        try {
            out = new ByteArrayOutputStream();
            int dataLength = data.length;
            // Continuing the earlier example, 512 bytes under a 2048-bit key are read as two
            // 256-byte blocks. These decrypt to 245 and 55 bytes and rejoin into the original 300.
            for (int i = 0; i < dataLength; i += decryptBlockSize) {
                int size = dataLength - i;
                if (size >= decryptBlockSize) {
                    size = decryptBlockSize;
                }
                byte[] doFinal = cipher.doFinal(data, i, size);
                out.write(doFinal);
            }
            deBytes = out.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        // Null here means a chunk failed or data was null, and the exception has been logged.
        return deBytes;
    }
}
