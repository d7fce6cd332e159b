package com.jd.ad.sdk.adview;

/** Stand-in for the JD SDK's area show config: which part of an ad area shows and takes clicks. */
public class AreaShowConfig {
    public enum AreaShowType { DEFAULT, AREA_SHOW_ONLY, AREA_NOT_SHOW, AREA_SHOW_WITH_CLICK }
}
