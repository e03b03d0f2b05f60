/*
 * Fills empty annotated fields of a @Params object with strings from ValueCollector instances,
 * matched by key. addCollector registers each collector under its class's @Key. injectFields walks
 * the declared fields, resolves each key through ParamsFieldUtil, asks that collector for a value
 * and parses it into the field's boxed type.
 */
package com.zenvitec.core.util.params;

import com.zenvitec.core.util.ReflectionUtils2;
import com.zenvitec.core.util.params.annotation.Key;
import com.zenvitec.core.util.params.annotation.Params;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ParamsInjector2 {
    /**
     * A second collector with the same key replaces the first.
     */
    private final Map<String, ValueCollector> collectors = new HashMap<>();

    private String findValue(String key) {
        if (collectors.containsKey(key)) {
            return collectors.get(key).getValue();
        }

        return null;
    }

    /**
     * A non-numeric value for an Integer, Long, Double or Float field throws NumberFormatException
     * out of injectFields; a Boolean field becomes true only for "true" in any case.
     */
    private <T> void setFieldValue(T data, Field field, String value) {
        try {
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(data, value);
            } else if (type == Integer.class) {
                field.set(data, Integer.parseInt(value));
            } else if (type == Long.class) {
                field.set(data, Long.parseLong(value));
            } else if (type == Double.class) {
                field.set(data, Double.parseDouble(value));
            } else if (type == Float.class) {
                field.set(data, Float.parseFloat(value));
            } else if (type == Boolean.class) {
                field.set(data, Boolean.parseBoolean(value));
            } else {
                throw new IllegalStateException("Field is not supported type. field: " + field);
            }
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Only boxed types match, so a primitive int or boolean field counts as unsupported.
     */
    private boolean isSupportedType(Field field) {
        Class type = field.getType();
        return type == String.class || type == Integer.class || type == Long.class ||
                type == Double.class || type == Float.class || type == Boolean.class;
    }

    private <T> boolean isParamsClass(T target) {
        return target != null &&
                target.getClass() != null &&
                target.getClass().getAnnotation(Params.class) != null &&
                target.getClass().getDeclaredFields() != null &&
                target.getClass().getDeclaredFields().length != 0;
    }

    public ParamsInjector2 addCollector(ValueCollector valueCollector) {
        Key key = valueCollector.getClass().getAnnotation(Key.class);
        if (key != null) {
            collectors.put(key.key(), valueCollector);
        } else {
            throw new IllegalArgumentException("Collector must have @Key annotation");
        }
        return this;
    }

    public <T> void injectFields(T data) {
        if (!isParamsClass(data)) {
            return;
        }
        Field[] fields = data.getClass()
                .getDeclaredFields();

        for (Field field : fields) {
            // Lets the reads and writes below reach private fields.
            field.setAccessible(true);

            if (ParamsFieldUtil.hasParamKey(data, field)) {
                // Checked before the current value, so an unsupported annotated field throws even
                // when it is already set.
                if (!isSupportedType(field)) {
                    throw new IllegalStateException("Not Supported Type. field: " + field);
                }

                String currentValue = ReflectionUtils2.getFieldValueAsString(data, field);
                // Only null fields are filled; with no matching collector, or a null from it, the
                // field stays null.
                if (currentValue == null) {
                    String key = ParamsFieldUtil.getParamKey(data, field);
                    String value = findValue(key);

                    if (value != null) {
                        setFieldValue(data, field, value);
                    }
                }
            }
        }
    }
}
