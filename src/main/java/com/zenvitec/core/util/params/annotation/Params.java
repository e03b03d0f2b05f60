/*
 * Marks a class for ParamsInjector2 and ParamsMapper; useSerializedName makes its fields keyed by
 * @SerializedName instead of @Key.
 */
package com.zenvitec.core.util.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Params {
    boolean useSerializedName() default false;
}
