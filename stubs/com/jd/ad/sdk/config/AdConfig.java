package com.jd.ad.sdk.config;

/** Stand-in for the JD SDK's ad config: the ad types. */
public class AdConfig {
    public enum AdType { SPLASH, INTERSTITIAL, BANNER, FEED }
}
