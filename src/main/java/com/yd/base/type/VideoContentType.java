/*
 * Source-only int constants marking content as FEED (1), NORMAL (0) or NULL (-1).
 */
package com.yd.base.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoContentType {
    int FEED = 1;
    int NORMAL = 0;
    int NULL = -1;
}
