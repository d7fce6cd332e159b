/*
 * Source-only int constants naming four playback states, from START (0) to COMPLETED (3).
 */
package com.yd.base.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoContentStatus {
    int START = 0;
    int PAUSED = 1;
    int RESUME = 2;
    int COMPLETED = 3;
}
