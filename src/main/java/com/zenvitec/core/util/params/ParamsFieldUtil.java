/*
 * Resolves a field's parameter key from one of two annotations, chosen per object by its class's
 * @Params: Gson's @SerializedName when useSerializedName is true, otherwise @Key. Both methods
 * return false or null when the chosen annotation is absent.
 */
package com.zenvitec.core.util.params;

import com.zenvitec.core.util.params.annotation.Key;
import com.zenvitec.core.util.params.annotation.Params;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class ParamsFieldUtil {
    public static <T> boolean hasParamKey(T object, Field field) {
        if (useSerializedName(object)) {
            return field.getAnnotation(SerializedName.class) != null;
        } else {
            return field.getAnnotation(Key.class) != null;
        }
    }

    public static <T> String getParamKey(T object, Field field) {
        if (useSerializedName(object)) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            return serializedName != null ? serializedName.value() : null;
        } else {
            Key key = field.getAnnotation(Key.class);
            return key != null ? key.key() : null;
        }
    }

    private static <T> boolean useSerializedName(T object) {
        Params params = object.getClass().getAnnotation(Params.class);
        return params.useSerializedName();
    }
}
