package com.jd.ad.sdk.encoding;

/** Stand-in for the JD SDK's charset names. */
public class CharsetNames {
    public static final String DEFAULT = "UTF-8";
}
