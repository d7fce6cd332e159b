/*
 * Gives the app one device identifier, created once and then reused: getDeviceId checks a static
 * cache, then the value stored in the preferences store under a fixed key, and only then builds a
 * new one. buildDeviceId hashes the lowercased ANDROID_ID, or a random UUID if that is missing,
 * into 32 lowercase hex characters through md5Hex. saveDeviceId persists that result so later
 * process starts load the same value. generateUuid is a separate helper for one-off random ids.
 */
package com.mobile.auth.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ErrorHandler;

import java.security.MessageDigest;
import java.util.UUID;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class DeviceId {

    static {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    private static final String TAG = DeviceId.class.getCanonicalName();

    /**
     * Empty means "not yet resolved"; getDeviceId fills it on first use and keeps it for the rest
     * of the process.
     */
    private static String cachedDeviceId = "";

    public DeviceId() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    /**
     * Returns a fresh random id of 32 hex characters, or null if an error reaches ErrorHandler.
     */
    public static String generateUuid() {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            String uuid = UUID.randomUUID().toString();
            try {
                // Adding the current time and Math.random to the random UUID and hashing into a
                // name-based UUID gives a new value on each call; if encoding fails, the plain
                // random UUID is kept.
                byte[] nameBytes =
                        (uuid + System.currentTimeMillis() + Math.random()).getBytes("utf8");
                uuid = UUID.nameUUIDFromBytes(nameBytes).toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Removing the four hyphens turns the 36-character UUID text into 32 hex characters.
            return !TextUtils.isEmpty(uuid) ? uuid.replace("-", "") : uuid;
        } catch (Throwable e) {
            try {
                ErrorHandler.handle(e);
                return null;
            } catch (Throwable e1) {
                ErrorHandler.handle(e1);
                return null;
            }
        }
    }

    public static String getDeviceId(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // The check uses isEmpty, so an empty or null result is never kept as final, and each
            // later call tries again.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = loadDeviceId(context);
                // TextUtils.isEmpty treats the null that loadDeviceId returns on error like a
                // missing value, so a new id is built.
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    cachedDeviceId = buildDeviceId(context);
                    saveDeviceId(context, cachedDeviceId);
                }
            }
            return cachedDeviceId;
        } catch (Throwable e) {
            try {
                ErrorHandler.handle(e);
                return null;
            } catch (Throwable e1) {
                ErrorHandler.handle(e1);
                return null;
            }
        }
    }

    private static String md5Hex(String src) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            char[] hexDigits = {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };
            try {
                // getBytes() uses the platform default charset, so non-ASCII input hashes to
                // whatever bytes that charset produces.
                byte[] strTemp = src.getBytes();
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);

                byte[] md = mdTemp.digest();
                int j = md.length;
                char[] hexChars = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // The byte is sign-extended to an int, and the 0xf mask keeps only the high
                    // nibble: byte 0xAB (-85) gives 0xFFFFFFAB >>> 4 & 0xf = 0xA, so 'a', and the
                    // next line gives 'b'. A 16-byte digest yields 32 characters.
                    hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    hexChars[k++] = hexDigits[byte0 & 0xf];
                }
                return new String(hexChars);
            } catch (Exception e) {
                return null;
            }
        } catch (Throwable e) {
            try {
                ErrorHandler.handle(e);
                return null;
            } catch (Throwable e1) {
                ErrorHandler.handle(e1);
                return null;
            }
        }
    }

    private static void saveDeviceId(Context context, String deviceId) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // Skipping empty ids and a null context keeps a failed build out of storage, so the
            // next start builds the id again.
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            if (context == null) {
                return;
            }
            PrefsStore.putString(context, "key_d_i_u", deviceId);
        } catch (Throwable e) {
            try {
                ErrorHandler.handle(e);
            } catch (Throwable e1) {
                ErrorHandler.handle(e1);
            }
        }
    }

    private static String loadDeviceId(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // Returns "" when nothing has been saved, which getDeviceId treats as missing.
            return PrefsStore.getString(context, "key_d_i_u", "");
        } catch (Throwable e) {
            try {
                ErrorHandler.handle(e);
                return null;
            } catch (Throwable e1) {
                ErrorHandler.handle(e1);
                return null;
            }
        }
    }

    private static String buildDeviceId(Context context) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String androidId = "";
        // This value is both the suffix hashed with the id and the result returned if hashing
        // cannot go ahead.
        String deviceId = "default";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            String id;
            if (!TextUtils.isEmpty(androidId)) {
                // Lowercasing gives the same hash for the same ANDROID_ID whatever its letter
                // case.
                id = androidId.toLowerCase();
            } else {
                // A random UUID is not stable across installs, so this id lasts only as long as
                // its saved copy.
                id = UUID.randomUUID().toString();
            }
            // For example, ANDROID_ID "ABC" hashes the string "abcdefault".
            String hashed = md5Hex(id + deviceId);
            if (TextUtils.isEmpty(id)) {
                return deviceId;
            }
            return hashed;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the caller gets "default" rather than null.
        return deviceId;
    }
}
