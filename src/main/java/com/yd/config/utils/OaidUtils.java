/*
 * getOaid returns the same constant on every call and queries no service.
 */
package com.yd.config.utils;

/**
 * The device's OAID, which only a vendor identifier service provides; none is bundled here, so it
 * is empty and callers fall back to IMEI or Android ID.
 */
public class OaidUtils {

    public static String getOaid() {
        return "";
    }
}
