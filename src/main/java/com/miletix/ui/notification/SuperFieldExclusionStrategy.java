/*
 * Tells Gson to skip any field whose name is also declared in a superclass of the class that
 * declares it, searching every ancestor up to Object. Only fields are filtered; no class is ever
 * skipped.
 */
package com.miletix.ui.notification;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

class SuperFieldExclusionStrategy implements ExclusionStrategy {

    /**
     * Any lookup failure, including no such field, counts as absent.
     */
    private Field getDeclaredFieldOrNull(Class<?> klass, String fieldName) {
        try {
            return klass.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isFieldInSuperclass(Class<?> subclass, String fieldName) {
        Class<?> superclass = subclass.getSuperclass();

        // Example: C declares id and its grandparent A also declares id, so C's id is skipped,
        // while A's id is kept because Object has none.
        while (superclass != null) {
            Field field = getDeclaredFieldOrNull(superclass, fieldName);

            if (field != null) {
                return true;
            }

            superclass = superclass.getSuperclass();
        }

        return false;
    }


    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        String fieldName = f.getName();
        Class<?> theClass = f.getDeclaringClass();

        return isFieldInSuperclass(theClass, fieldName);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
};
