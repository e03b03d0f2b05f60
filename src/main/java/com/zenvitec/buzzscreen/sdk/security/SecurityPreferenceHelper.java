package com.zenvitec.buzzscreen.sdk.security;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

/**
 * The swipe-to-unlock (STU) opt-out: whether the server offers it (config) and whether the user
 * opted out (kept in the PreferenceStore).
 */
public class SecurityPreferenceHelper {
    static final String KEY_STU_OPT_OUT = "stu_opt_out";

    private final PreferenceStore preferenceStore;
    private final ConfigPreferenceStore configPreferenceStore;

    public SecurityPreferenceHelper(PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
        this.preferenceStore = preferenceStore;
        this.configPreferenceStore = configPreferenceStore;
    }

    public boolean isSTUOptOutEnabled() {
        return configPreferenceStore.isSTUOptOutEnabled();
    }

    public boolean isSTUOptOut() {
        return preferenceStore.getBoolean(KEY_STU_OPT_OUT, false);
    }
}
