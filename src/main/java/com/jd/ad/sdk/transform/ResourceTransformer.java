package com.jd.ad.sdk.transform;

import com.jd.ad.sdk.options.LoadOptions;
import com.jd.ad.sdk.resource.LoadedResource;

/**
 * 将加载后的资源类型进行转换处理.
 *
 * @param <Z> 加载后的返回数据类型
 * @param <R> 转换之后的数据类
 */
public interface ResourceTransformer<Z, R> {

    /**
     * Converts a loaded resource of type Z into one of type R.
     */
    LoadedResource<R> transform(LoadedResource<Z> toTransform, LoadOptions options);
}
