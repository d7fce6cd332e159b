package com.yd.common.util;

/**
 * The image loader of {@link com.yd.base.util.image.ImageLoadManager} under the name the
 * self-served ads use.
 */
public class ImageLoadManager extends com.yd.base.util.image.ImageLoadManager {
}
