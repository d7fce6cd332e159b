/*
 * Builds and parses the signed payloads that BaseMethod produces. getEncryptedSign joins the
 * timestamp, salt, JSON and key id, hashes the text with md5 (hex output via toHexString and
 * leftPad) and encrypts the result with AESUtils; getRandomSalt and getTimestamp supply the other
 * parts. getParams reverses BaseMethod's layout by reading the leading separator length and
 * splitting on the separator. Several failures are logged and returned as null or empty values
 * instead of being thrown.
 */
package com.library.network.util;

import com.library.common.utils.encryption.AESUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class SignUtil {

    public SignUtil() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    //获取加密后的（data)Sign
    public static String getEncryptedSign(long ts, String salt, String dataJson, String key_id) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The parts are joined in a fixed order, and reordering them changes the digest and
        // therefore the sign.
        String sign = ts + salt  + dataJson + XorUtils.encrypt("") + key_id;
        try {
            // Any exception from hashing or encryption yields null, which BaseMethod's string
            // concatenation then writes into the payload as the text "null".
            return AESUtils.encrypt(md5(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    //获取加密后的（data_json)Sign
    public static String getEncryptedSign(String dataJson_MD5, String salt, String key_id) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String sign_key_id= key_id + dataJson_MD5 + "";
        try {
            // Only the first 20 hex characters of the digest are kept before the salt is appended;
            // hex text shorter than 20 characters makes substring throw, which is caught and
            // returns null.
            return AESUtils.encrypt(md5(sign_key_id).substring(0,20) + salt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getRandomSalt() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        SecureRandom random = new SecureRandom();
        StringBuilder salt = new StringBuilder(16);
        // Each nextInt(99999999) gives 0 to 99999998, so 1 to 8 digits, and the pair gives 2 to 16
        // digits. For example, 12345 and 678 give "12345678", which is padded to
        // "1234567800000000"; the result is always 16 characters.
        salt.append(random.nextInt(99999999)).append(random.nextInt(99999999));
        int len = salt.length();
        if (len < 16) {
            // The bound uses len, which was fixed before the loop, so exactly 16 - len zeros are
            // appended.
            for (int i = 0; i < 16 - len; i++) {
                salt.append("0");
            }
        }
        return salt.toString();
    }

    public static String md5(String text) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // A null text throws here; the UnsupportedEncodingException branch returns "".
            return toHexString(md5(text.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] md5(byte[] bytes) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the algorithm is unavailable, an empty array is returned, and md5(String) turns
            // it into "".
            return new byte[0];
        }
    }

    public static String toHexString(byte[] bytes) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            //转换成两位的字母字符串
            String hex = Integer.toHexString(aByte & 0XFF);
            //转换字符串长度，并且不够两位前面补0
            hex = leftPad(hex, '0', 2);
            // After padding, each byte adds exactly two characters, for example 10 becomes "0a"
            // and -1 becomes "ff", so the output is twice as long as the byte count.
            builder.append(hex);
        }
        return builder.toString();
    }

    public static String leftPad(String str, char pandingChar, int length) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        char[] target = new char[length];
        Arrays.fill(target, pandingChar);
        char[] src = str.toCharArray();

        // str is copied into the right end of the filled array, so leftPad("a", '0', 2) gives
        // "0a". If str is longer than length, the destination offset is negative and arraycopy
        // throws.
        System.arraycopy(src, 0, target, length - str.length(), str.length());
        return new String(target);
    }

    //重复拼接
    public static String getPlainText(String separator, int lenght, List<Object> plaintext) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        StringBuilder sb = new StringBuilder();
        // The same number is written first and later trimmed from the end. With separator "|",
        // lenght 1 and items x and y, the builder holds "1x|y|" and the result is "1x|y".
        sb.append(lenght);
        for (int i = 0; i < plaintext.size(); i++) {
            sb.append(plaintext.get(i));
            sb.append(separator);
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - lenght);
        }
        return null;
    }

    public static String[] getParams(String data) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        int lenght;
        try {
            // Only the first character is read, so the separator length must be a single digit; a
            // first character that is not a digit returns null.
            lenght = Integer.valueOf(data.substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // replaceFirst removes the first occurrence of that digit, which is the leading character
        // because the string starts with it.
        String param_data = data.replaceFirst(String.valueOf(lenght), "");
        // The separator is taken to start at index 13, just after the timestamp. With "2" +
        // timestamp + "ab" + ..., indexes 13 and 14 give "ab".
        String pre_fix = param_data.substring(13, 13 + lenght);
        // split treats the separator as a regular expression. It returns timestamp, salt, JSON and
        // sign in that order when the separator appears only at the three joins.
        String[] params = param_data.split(pre_fix);
        return params;
    }

    public static String[] getParams(String data,int len) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        int lenght = Integer.valueOf(data.substring(0, 1));
        String param_data = data.replaceFirst(String.valueOf(lenght), "");
        // Works like getParams(String), but the separator offset comes from len instead of 13, and
        // a bad leading digit throws NumberFormatException instead of returning null.
        String pre_fix = param_data.substring(len, len + lenght);
        String[] params = param_data.split(pre_fix);
        return params;
    }

    public static long getTimestamp() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Milliseconds since the epoch; BaseMethod puts this value right after the length digit,
        // and getParams(String) expects it to take 13 characters.
        return System.currentTimeMillis();
    }
}
