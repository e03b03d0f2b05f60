/*
 * Fills empty fields of a @Params object with strings from Collector objects, matched by key.
 * Collectors are registered under the @Key value on their class, one at a time through
 * addCollector or all at once from an injected set. inject walks the target's declared fields,
 * finds each field's key, asks the matching collector for a string and converts it to the field's
 * boxed type. ParamsBuilder calls inject before it reads the fields, so collected values end up in
 * its map.
 */
package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.ReflectionUtils;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * inject params into @Params class by Collector
 */
public class ParamsInjector {
    private static final String TAG = "ParamsInjector";

    private final Map<String, Collector> collectors = new HashMap<>();

    /**
     * Starts with no collectors, so inject sets nothing until addCollector is called.
     */
    public ParamsInjector() {

    }

    @Inject
    public ParamsInjector(Set<Collector> collectors) {
        for (Collector collector : collectors) {
            addCollector(collector);
        }
    }

    public ParamsInjector addCollector(Collector collector) {
        Key key = collector.getClass().getAnnotation(Key.class);
        if (key == null) {
            throw new IllegalArgumentException("Collector must have @Key annotation");
        }
        collectors.put(key.value(), collector);
        return this;
    }

    public <T> void inject(T target) {
        if (!hasParamsAnnotation(target)) {
            return;
        }

        for (Field field : target.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (!ParamsUtils.isSupportedKeyAnnotation(target, field)) {
                continue;
            }

            // Only the boxed types in isSupportedType pass; a primitive int field, for example,
            // makes inject throw instead of skipping it.
            if (!isSupportedType(field)) {
                throw new IllegalStateException("Not Supported Type. field: " + field);
            }

            // Field 가 이미 값을 가지고 있다
            if (ReflectionUtils.getFieldString(target, field) != null) {
                // A field that already holds a value keeps it, so values set by the caller win
                // over collected ones.
                continue;
            }

            // 키필드 꺼내기
            String keyString = ParamsUtils.getKeyFromAnnotation(target, field);

            // No collector for the key, or a collector that returns null, leaves the field null.
            String collectValue = collectValue(keyString);
            if (collectValue != null) {
                setFieldValue(target, field, collectValue);
            }
        }

    }

    private boolean isSupportedType(Field field) {
        Class<?> type = field.getType();
        return type == String.class
                || type == Integer.class
                || type == Long.class
                || type == Double.class
                || type == Float.class
                || type == Boolean.class;
    }

    private <T> boolean hasParamsAnnotation(T target) {
        return target != null
                && target.getClass() != null
                && target.getClass().getAnnotation(Params.class) != null
                && target.getClass().getDeclaredFields() != null
                && target.getClass().getDeclaredFields().length != 0;
    }

    private String collectValue(String key) {
        if (collectors.containsKey(key)) {
            return collectors.get(key).collect();
        }

        return null;
    }

    private <T> void setFieldValue(T target, Field field, String collectedValue) {
        try {
            // 지원하지않는 타입일때 에러
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(target, collectedValue);
            } else if (type == Integer.class) {
                // Parse errors are not caught here: a collected value such as "abc" for an Integer
                // field throws NumberFormatException out of inject.
                field.set(target, Integer.parseInt(collectedValue));
            } else if (type == Long.class) {
                field.set(target, Long.parseLong(collectedValue));
            } else if (type == Double.class) {
                field.set(target, Double.parseDouble(collectedValue));
            } else if (type == Float.class) {
                field.set(target, Float.parseFloat(collectedValue));
            } else if (type == Boolean.class) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // string, such as "1", becomes false.
                field.set(target, Boolean.parseBoolean(collectedValue));
            } else {
                throw new IllegalStateException("Field is not supported type. field: " + field);
            }
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException is caught; inject has already made the field accessible.
            BuzzLog.e(TAG, e);
        }
    }
}
