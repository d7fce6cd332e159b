/*
 * Three constants; NetworkUtils.getAPNType reports the same three cases as the ints 0, 1 and 2
 * instead.
 */
package com.library.common.utils.net;

/** The kind of network the device is on. */
public enum NetWorkState {
    NONE, WIFI, GPRS
}
