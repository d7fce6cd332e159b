package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's data of a loaded ad: its pattern type (2 is a video ad). */
public interface AdData {
    int getAdPatternType();
}
