/*
 * Wraps Android SharedPreferences stored under a default file name, and resolves the context
 * through CoreUtils when the caller gives none. The synchronized getters return the caller's
 * default and delete the key when a read throws, for example when the stored value has a different
 * type from the one requested. A version key tracks the stored layout. cleanup wipes every key and
 * restores version 1, while migrate moves a file at version 0 to version 1 and notifies its
 * listener.
 */
package com.zenvitec.baro;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.baro.common.DefaultValues;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.util.StringUtils2;

import java.util.Set;

public class BuzzPreferences {
    public interface MigrationListener {
        void onMigrated(int version);
    }
    /**
     * Version marker written by cleanup, migrate and nothing else here. Readers treat an absent
     * value as -1.
     */
    public static final String KEY_SDK_PREF_VERSION = "KEY_SDK_PREF_VERSION";

    public static final String KEY_SDK_LAST_REQUESTED_TIME = "KEY_SDK_LAST_REQUESTED_TIME";
    public static final String KEY_SDK_AD_REQUEST_INTERVAL = "KEY_SDK_AD_REQUEST_INTERVAL";
    public static final String KEY_SDK_LATEST_SEND_PACKAGE_LIST = "KEY_SDK_LATEST_SEND_PACKAGE_LIST";

    public static final String KEY_SDK_WEB_USER_AGENT = "KEY_SDK_WEB_USER_AGENT";

    public static final String KEY_SDK_FILTERING_WORDS = "KEY_SDK_FILTERING_WORDS";

    public static final String KEY_SDK_GENDER = "KEY_SDK_GENDER";
    public static final String KEY_SDK_BIRTHDAY = "KEY_SDK_BIRTHDAY";
    public static final String KEY_SDK_CUSTOM_TARGET_1 = "CUSTOM_TARGET_1";
    public static final String KEY_SDK_CUSTOM_TARGET_2 = "CUSTOM_TARGET_2";
    public static final String KEY_SDK_CUSTOM_TARGET_3 = "CUSTOM_TARGET_3";


    public static final String KEY_SDK_IFA_ID = "KEY_SDK_IFA_ID";
    public static final String KEY_SDK_ANDROID_ID = "KEY_SDK_ANDROID_ID";

    public static final String KEY_SDK_DEBUG_MODE = "KEY_SDK_DEBUG_MODE";
    public static final String KEY_SDK_DEBUG_ADS = "KEY_SDK_DEBUG_ADS";
    public static final String KEY_SDK_DEBUG_WEB = "KEY_SDK_DEBUG_WEB";

    /**
     * Clears every key in the default file and writes version 1 in the same commit. A later
     * migrate then finds version 1 and does nothing.
     */
    public static synchronized void cleanup() {
        edit().clear()
              .putInt(KEY_SDK_PREF_VERSION, 1)
              .commit();
    }

    public static SharedPreferences getInstance() {
        return getInstance("com.zenvitec.buzzad.pref");
    }

    public static SharedPreferences getInstance(String prefName) {
        return getInstance(CoreUtils.getContext(), prefName);
    }

    public static SharedPreferences getInstance(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance(Context context) {
        return getInstance(context, "com.zenvitec.buzzad.pref");
    }

    public static synchronized String getUserAgent() {
        // The default is passed here and is also used below when the stored value exists but is
        // empty, because getString would otherwise return that empty value unchanged.
        String ua = getString(KEY_SDK_WEB_USER_AGENT, DefaultValues.USER_AGENT);
        if (StringUtils2.isEmpty(ua)) {
            ua = DefaultValues.USER_AGENT;
        }

        return ua;
    }

    /**
     * -1 is the result both when the key is absent and when it can't be read.
     */
    public static synchronized long getLong(String key) {
        return getLong(key, -1);
    }

    public static synchronized long getLong(String key, long defaultValue) {
        try {
            return getInstance().getLong(key, defaultValue);
        } catch (Throwable th) {
            // Removing the unreadable key means the next read finds nothing and returns the
            // default instead of throwing again. The same recovery is repeated in each getter
            // below.
            getInstance().edit().remove(key).commit();
        }

        return defaultValue;
    }

    public static synchronized String getString(String key, String defaultValue) {
        try {
            return getInstance().getString(key, defaultValue);
        } catch (Throwable th) {
            getInstance().edit().remove(key).commit();
        }

        return defaultValue;
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        try {
            return getInstance().getBoolean(key, defaultValue);
        } catch (Throwable th) {
            getInstance().edit().remove(key).commit();
        }

        return defaultValue;
    }

    public static synchronized int getInt(String key, int defaultValue) {
        try {
            return getInstance().getInt(key, defaultValue);
        } catch (Throwable th) {
            getInstance().edit().remove(key).commit();
        }

        return defaultValue;
    }

    public static synchronized Set<String> getStringSet(String key, Set<String> defaultValue) {
        try {
            return getInstance().getStringSet(key, defaultValue);
        } catch (Throwable th) {
            getInstance().edit().remove(key).commit();
        }

        return defaultValue;
    }

    public static void migrate(MigrationListener listener) {
        SharedPreferences pref = getInstance();

        // A missing version reads as -1. Only exactly 0 triggers migration, so an absent file or
        // one already at version 1 is left unchanged and the listener is not called.
        int version = pref.getInt(KEY_SDK_PREF_VERSION, -1);

        if (version == 0) {
            pref.edit().putInt(KEY_SDK_PREF_VERSION, 1).commit();

            listener.onMigrated(1);
        }
    }

    /**
     * Each call returns a new editor, and nothing is stored until the caller commits or applies
     * it.
     */
    public static SharedPreferences.Editor edit() {
        return getInstance().edit();
    }

    /**
     * The value is committed synchronously and echoed back.
     */
    public static synchronized int setInt(String key, int value) {
        // commit writes synchronously before the value is returned.
        getInstance().edit().putInt(key, value).commit();
        return value;
    }

}
