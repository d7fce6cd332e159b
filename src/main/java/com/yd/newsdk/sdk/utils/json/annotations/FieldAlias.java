/*
 * Kept at runtime and allowed only on fields, so JSON code can read each field's key by
 * reflection.
 */
package com.yd.newsdk.sdk.utils.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 变量别名：json中的key
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAlias {
    String value();
}
