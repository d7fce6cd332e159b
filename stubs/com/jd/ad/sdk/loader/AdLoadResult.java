package com.jd.ad.sdk.loader;

/** Stand-in for the JD SDK's ad load result. */
public class AdLoadResult {
}
