package com.jd.ad.sdk.options;

/** Stand-in for the JD SDK's resource load options. */
public class LoadOptions {
}
