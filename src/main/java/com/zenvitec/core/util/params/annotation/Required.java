/*
 * Marks a keyed field that must be non-null when ParamsMapper builds its map, or toMap throws.
 */
package com.zenvitec.core.util.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
