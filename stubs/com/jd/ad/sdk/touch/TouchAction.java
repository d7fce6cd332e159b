package com.jd.ad.sdk.touch;

/** Stand-in for the JD SDK's touch action kinds. */
public enum TouchAction { DOWN, MOVE, UP }
