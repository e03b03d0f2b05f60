/*
 * Reads a field's value by reflection after making it accessible, returning null when access is
 * refused, and can render the value with String.valueOf.
 */
package com.zenvitec.core.util;

import java.lang.reflect.Field;

public class ReflectionUtils2 {

	public static final String TAG = "i";
	
	public static <T> Object getFieldValue(T target, Field field) {
		field.setAccessible(true);
		Object o = null;
		
		try {
			o = field.get(target);
		} catch (IllegalAccessException e) {}

		return o;
	}
	
	public static <T> String getFieldValueAsString(T target, Field field) {
		Object value = getFieldValue(target, field);
		String strValue = null;
		if (value != null) {
			strValue = String.valueOf(value);
		}
		return strValue;
	}

}
