package com.zenvitec.locker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The locker's own preferences file, opened once by BuzzLocker (init) and read statically.
 */
public final class PreferenceHelper {
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** An editor that clears every value; the caller applies or commits it. */
    public static SharedPreferences.Editor clear() {
        return preferences.edit().clear();
    }
}
