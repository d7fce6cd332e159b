package com.jd.ad.sdk.constant;

/** Stand-in for the JD SDK's constants: report channel, ad area type and event type. */
public class AdConstants {
    public enum Channel { AN }

    public enum AdAreaType { SPLASH }

    public enum EventType { AD, CLOSE }
}
