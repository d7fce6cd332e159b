package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's browser choice for landing pages. */
public enum BrowserType {
    Default, Inner, Sys
}
