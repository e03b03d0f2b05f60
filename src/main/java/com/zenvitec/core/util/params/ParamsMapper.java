/*
 * Turns a @Params object into a map from parameter key to string value. It first lets the optional
 * injector fill empty fields, then reads each key-annotated field. Null values are dropped, and
 * IllegalStateException is thrown when a @Required field is still null.
 */
package com.zenvitec.core.util.params;

import com.zenvitec.core.util.ReflectionUtils2;
import com.zenvitec.core.util.params.annotation.Params;
import com.zenvitec.core.util.params.annotation.Required;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ParamsMapper {

    /**
     * May be null; toMap then maps the fields as they stand.
     */
    private ParamsInjector2 injector;

    public ParamsMapper(ParamsInjector2 injector) {
        this.injector = injector;
    }

    private boolean isRequired(Field field) {
        return field.getAnnotation(Required.class) != null;
    }

    private <T> boolean isParamsClass(T target) {
        return target != null &&
                target.getClass() != null &&
                target.getClass().getAnnotation(Params.class) != null &&
                target.getClass().getDeclaredFields() != null &&
                target.getClass().getDeclaredFields().length != 0;
    }

    public <T> Map<String, String> toMap(T target) {
        Map<String, String> result = new HashMap<>();

        if (!isParamsClass(target)) {
            return result;
        }

        // Injection runs before the reads so a @Required field can be filled by a collector rather
        // than fail.
        if (injector != null) {
            injector.injectFields(target);
        }

        Field[] fields = target.getClass().getDeclaredFields();

        for (Field field : fields) {
            if (ParamsFieldUtil.hasParamKey(target, field)) {
                String key = ParamsFieldUtil.getParamKey(target, field);

                if (key != null) {
                    String value = ReflectionUtils2.getFieldValueAsString(target, field);
                    // A null field without @Required is left out of the map rather than stored as
                    // null.
                    if (value == null && isRequired(field)) {
                        throw new IllegalStateException("This field must be not null. filed : " + field);
                    } else if (value != null) {
                        result.put(key, value);
                    }
                }
            }
        }

        return result;
    }
}
