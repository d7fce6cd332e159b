/*
 * Shared constants for channel, user-id prefix and an ad key, plus log, the one mutable switch.
 */
package com.library.common;

public class Const {
    /** LogUtils writes only while this is true. */
    public static boolean log = true;

    /** The app's channel at the task centre and video SDK. */
    public static final String yd_Channel = "ccs_android";

    /** Prefix of the user id the task centre knows (followed by the invite code). */
    public static final String yd_Tag = "ccs_";

    /** Ad key of the mine tab's banner. */
    public static final String ccs_android_feed_v1 = "ccs_android_feed_v1";
}
