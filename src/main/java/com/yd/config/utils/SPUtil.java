/*
 * getInstance only forwards to HDSPUtil.getInstance and adds nothing.
 */
package com.yd.config.utils;

import com.yd.base.util.HDSPUtil;

/**
 * The ad SDK's name for the shared preferences of {@link HDSPUtil}.
 */
public class SPUtil {

    public static HDSPUtil getInstance() {
        return HDSPUtil.getInstance();
    }
}
