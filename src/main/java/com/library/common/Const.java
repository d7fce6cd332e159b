package com.library.common;

public class Const {
    /** LogUtils writes only while this is true. */
    public static boolean log = true;
}
