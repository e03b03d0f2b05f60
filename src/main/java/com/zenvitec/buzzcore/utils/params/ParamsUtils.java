package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.params.annotation.Key;

import java.lang.reflect.Field;

class ParamsUtils {
    static <T> boolean isSupportedKeyAnnotation(T target, Field field) {
        return field.getAnnotation(Key.class) != null;
    }

    static <T> String getKeyFromAnnotation(T target, Field field) {
        Key key = field.getAnnotation(Key.class);
        return key != null ? key.value() : null;
    }
}
