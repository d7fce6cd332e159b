/*
 * Kept at runtime and allowed only on methods, so JSON code can read each accessor's key by
 * reflection.
 */
package com.yd.newsdk.sdk.utils.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法别名：对应json中的key的存取方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAlias {
    String value();
}
