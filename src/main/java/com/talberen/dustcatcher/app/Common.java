/*
 * Plain int constants; NORMAL is zero and both failures are negative, so any code below zero means
 * failure.
 */
package com.talberen.dustcatcher.app;

/**
 * Result codes the models hand to their callbacks: NORMAL for an answer, NETWORK_ERROR when the
 * request failed, JSON_EXCEPTION when the answer could not be parsed.
 */
public class Common {
    public static final int NORMAL = 0;
    public static final int NETWORK_ERROR = -1;
    public static final int JSON_EXCEPTION = -2;
}
