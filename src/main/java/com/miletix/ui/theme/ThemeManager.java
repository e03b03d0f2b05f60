/*
 * Stores the chosen lock screen theme in shared preferences. saveSelectedTheme writes the theme's
 * id and JSON to the preferences named ThemeManager and its data to a second file per theme id, or
 * clears the first file when given no data. getSelectedThemeId reads the id back, giving 0 when
 * none is stored.
 */
package com.miletix.ui.theme;

import android.content.SharedPreferences;

import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.Theme;
import com.miletix.model.ThemeData;

import java.lang.reflect.Field;

public class ThemeManager {

    public void saveSelectedTheme(Theme theme, ThemeData themeData) {
        // ThemeData 가 null 이면 로컬에 저장된 값은 지운다.
        if (themeData == null) {
            getPreferences().edit().clear().apply();
            return;
        }

        // Id and Gson JSON of the theme go to the shared file, so getSelectedThemeId returns this
        // id afterwards.
        getPreferences().edit()
                .putInt("KEY_SELECTED_THEME_ID", theme.getThemeId())
                .putString("KEY_SELECTED_THEME_DATA", SlideAppHolder.getInstance().getGson().toJson(theme))
                .apply();

        // 테마 정보를 저장한다.
        saveThemeData(theme.getThemeId(), themeData);
    }

    static void saveThemeData(int themeId, ThemeData themeData) {
        // One file per theme, named TAG followed by the id; for id 7 it is "ThemeManager7".
        SharedPreferences prefs = SlidePreferences.getInstance(TAG + themeId);
        SharedPreferences.Editor editor = prefs.edit();

        if (themeData == null) {
            editor.clear().apply();
        } else {
            // Each declared field of ThemeData becomes a key of the same name: int fields are
            // stored as ints, String fields as strings, and any other type as its Gson JSON.
            Field[] fields = ThemeData.class.getDeclaredFields();
            for (Field field : fields) {
                // A field that fails, such as a null String field whose toString throws, is logged
                // and skipped while the remaining fields are still written.
                try {
                    field.setAccessible(true);
                    if (field.getType().equals(int.class)) {
                        editor.putInt(field.getName(), field.getInt(themeData));
                    } else if (field.getType().equals(String.class)) {
                        editor.putString(field.getName(), field.get(themeData).toString());
                    } else {
                        editor.putString(field.getName(),
                                SlideAppHolder.getInstance().getGson().toJson(field.get(themeData)));
                    }
                } catch (Throwable e) {
                    Logger.warn(TAG, e.getMessage());
                }
            }
            editor.apply();
        }
    }

    private static final String TAG = "ThemeManager";

    /**
     * Loaded on first use by getPreferences and reused afterwards.
     */
    SharedPreferences preferences;

    public int getSelectedThemeId() {
        return getPreferences().getInt("KEY_SELECTED_THEME_ID", 0);
    }

    SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = SlidePreferences.getInstance(TAG);
        }
        return preferences;
    }
}
