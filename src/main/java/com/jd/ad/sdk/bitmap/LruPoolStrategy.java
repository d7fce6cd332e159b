/*
 * Lets an LRU bitmap pool hand off storage: put and get store and find bitmaps by width, height
 * and config, removeLast takes one out, and the logBitmap overloads turn a bitmap or a requested
 * shape into text.
 */
package com.jd.ad.sdk.bitmap;

import android.graphics.Bitmap;

/**
 * 获取到的位图的size如何使用它的Config和Alpha Flag进行标准化。
 */
public interface LruPoolStrategy {

    /**
     * 如果适用的话，用它的配置和Alpha Flag对size和存在于LruBitmapPool中的bitmap的使用
     * 进行标准化并且size和它的字节size一样。
     * <p>
     * 注意：这个方法的返回值是基于无形的（也就是不可获得的）Bitmap的配置和存储的，并且调用
     * getDirty(int, int, Bitmap.Config)的结果可能不会与使用这个方法存储的bitmap相同。
     */
    int getSize(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logBitmap(int width, int height, Bitmap.Config config);

}
