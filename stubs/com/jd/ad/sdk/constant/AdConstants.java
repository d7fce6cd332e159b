package com.jd.ad.sdk.constant;

/** Stand-in for the JD SDK's constants: report channel, ad area type and event type. */
public class AdConstants {
    public enum Channel { AN }

    public enum AdAreaType { SPLASH, INTERSTITIAL, BANNER, FEED }

    public enum EventType { AD, CLICK, CLOSE }
}
