package com.zenvitec.buzzscreen.sdk.tutorial;

import android.text.TextUtils;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

/**
 * The image tutorial of the lock screen, kept in the PreferenceStore: whether it is used, whether
 * it was shown, its pictures (comma-joined drawable ids) and the drawable of its button.
 */
public class LockerTutorialPreferenceHelper {
    static final String KEY_USE_TUTORIAL = "locker_tutorial_use";
    static final String KEY_TUTORIAL_SHOWN = "locker_tutorial_shown";
    static final String KEY_TUTORIAL_IMAGES = "locker_tutorial_image_res_ids";
    static final String KEY_TUTORIAL_BUTTON = "locker_tutorial_button_res_id";

    private final PreferenceStore preferenceStore;

    public LockerTutorialPreferenceHelper(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public boolean isUseTutorial() {
        return preferenceStore.getBoolean(KEY_USE_TUTORIAL, false) && getTutorialImageResIds().length > 0;
    }

    public boolean isTutorialShown() {
        return preferenceStore.getBoolean(KEY_TUTORIAL_SHOWN, false);
    }

    public void setTutorialShown(boolean shown) {
        preferenceStore.putBoolean(KEY_TUTORIAL_SHOWN, shown);
    }

    public int[] getTutorialImageResIds() {
        String value = preferenceStore.getString(KEY_TUTORIAL_IMAGES, "");
        if (TextUtils.isEmpty(value)) {
            return new int[0];
        }
        String[] parts = value.split(",");
        int[] resIds = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            resIds[i] = Integer.parseInt(parts[i].trim());
        }
        return resIds;
    }

    public int getTutorialButtonResId() {
        return preferenceStore.getInt(KEY_TUTORIAL_BUTTON, 0);
    }
}
