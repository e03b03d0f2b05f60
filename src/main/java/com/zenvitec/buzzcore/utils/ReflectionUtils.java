package com.zenvitec.buzzcore.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {
    /**
     * The field's value as text, or null when it is null or cannot be read.
     */
    public static <T> String getFieldString(T target, Field field) {
        try {
            field.setAccessible(true);
            Object value = field.get(target);
            return value != null ? String.valueOf(value) : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
