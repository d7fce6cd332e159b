package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.model.AdSizeInfo;

/** Stand-in for the JD SDK's size matcher: the size group type (1 full, 2 half, 0 none) for a height and width. */
public class SizeMatcher {
    public static AdSizeInfo match(float height, float width) {
        AdSize size = AdSize.of(height, width);
        return new AdSizeInfo(size == AdSize.ILLEGAL_SIZE ? 0 : size.ordinal() + 1);
    }
}
