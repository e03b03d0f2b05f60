package com.zenvitec.buzzcore.utils.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose @Key fields ParamsInjector fills and ParamsBuilder turns into a map;
 * path names the endpoint the params are sent to.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Params {
    String path() default "";
}
