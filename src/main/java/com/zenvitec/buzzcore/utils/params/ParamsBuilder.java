/*
 * Turns an object whose class carries @Params into a string map of key to value. build first lets
 * the ParamsInjector fill empty key fields from collectors, then reads each declared field that
 * ParamsUtils accepts and pairs its key with the field's string value. Null values are left out,
 * and a required field that is empty is logged and, when asked, thrown.
 */
package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.ReflectionUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * make params map from @Params class
 */
public class ParamsBuilder {
    private static final String TAG = "ParamsBuilder";

    private ParamsInjector injector;

    @Inject
    public ParamsBuilder(ParamsInjector injector) {
        this.injector = injector;
    }

    private <T> boolean hasParamsAnnotation(T target) {
        return target != null
                && target.getClass() != null
                && target.getClass().getAnnotation(Params.class) != null
                && target.getClass().getDeclaredFields() != null
                && target.getClass().getDeclaredFields().length != 0;
    }

    private boolean isRequired(Field field) {
        return field.getAnnotation(Required.class) != null;
    }

    public <T> Map<String, String> build(T target) {
        return build(target, false);
    }

    public <T> Map<String, String> build(T target, boolean throwException) {
        Map<String, String> keyValues = new HashMap<>();
        if (!hasParamsAnnotation(target)) {
            return keyValues;
        }

        if (injector != null) {
            injector.inject(target);
        }

        // Only fields declared on the target's own class are read; inherited fields are not.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!ParamsUtils.isSupportedKeyAnnotation(target, field)) {
                continue;
            }

            String key = ParamsUtils.getKeyFromAnnotation(target, field);
            if (key == null) {
                continue;
            }

            String value = ReflectionUtils.getFieldString(target, field);
            // With throwException false, an empty string from a required field is still put into
            // the map; only a null value is skipped below.
            if (StringUtils.isEmpty(value) && isRequired(field)) {
                // 스펙상 필수 값인데 비어있음
                IllegalStateException exception = new IllegalStateException(
                        "This field must be not empty. filed : " + field);

                BuzzLog.w(TAG, exception);

                if (throwException) {
                    throw exception;
                }
            }

            if (value != null) {
                keyValues.put(key, value);
            }
        }
        return keyValues;
    }
}
