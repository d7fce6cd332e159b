/*
 * Declares a pool of reusable Bitmaps matched by width, height and Bitmap.Config. Callers take a
 * bitmap with get, whose pixels are cleared, or with getDirty, where old pixels may remain, and
 * return it with put once done. trimMemory and clearMemory shrink or empty the pool, and
 * getMaxSize reports the byte limit that can make put discard bitmaps.
 */
package com.jd.ad.sdk.bitmap;

import android.graphics.Bitmap;

/**
 *  Bitmap复用池
 */
public interface BitmapPool {

    /**
     * 返回这个BitmapPool能够容许放置Bitmap的最大字节数。
     */
    long getMaxSize();

    /**
     * Takes a float multiplier for the pool's size; the interface sets no range for it, so each
     * implementation decides how it relates to getMaxSize.
     */
    void setSizeMultiplier(float sizeMultiplier);

    /**
     * 将bitmap与作为参数提供的bitmap的宽度，高度和config匹配，返回一个Bitmap。返回的Bitmap
     * 将会从0到1保证ARGB像素值。而且，多次调用此方法将返回完全相同的像素，设置为零。
     *
     * 当不再需要此方法返回的Bitmap时可以用put方法重新放回到BitmapPool中。但是不保证
     * 所有的Bitmap都会被重复使用，Bitmap会因为大小限制以及其他原因被丢弃。多次回收一个
     * Bitmap可能会导致一些不可预知的结果（包括但不仅限于Bitmap永久性的被丢弃或者之后被
     * 这个类的其他一些还在使用的部分获取到并且修改）。
     */
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * 将bitmap与作为参数提供的bitmap的宽度，高度和config匹配，返回一个输出Bitmap。
     * 返回的Bitmap实例中之前的像素允许存在，所以不保证像素值。
     */
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * 当不再需要这个方法的Bitmap时可以用put方法重新放回到BitmapPool中。但是不保证
     * 所有的Bitmap都会被重复使用，Bitmap会因为大小限制以及其他原因被丢弃。多次回收一个
     * Bitmap可能会导致一些不可预知的结果（包括但不仅限于Bitmap永久性的被丢弃，或者之后被
     * 这个类的其他一些还在使用的部分获取到并且修改）。
     */
    void put(Bitmap bitmap);

    /**
     * 检查是否要清理内存
     */
    void trimMemory(int level);

    /**
     * 当我们不再需要BitmapPool时，清空已经存储的全部的bitmap
     */
    void clearMemory();

}
