package com.yd.em;

/**
 * 外部图片加载器
 */
public interface EmImageLoader {
}
