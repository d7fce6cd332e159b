package com.jd.ad.sdk.dl.baseinfo;

/** Stand-in for the JD ad SDK's location value (none is given here). */
public class JadLocation {
}
