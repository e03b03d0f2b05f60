/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.miletix.util;

public class StringUtil {
    public static boolean isEmpty(CharSequence str){
        boolean isNull = (str == null || str.equals("") || str.equals("null"));
        return isNull;
    }
}
