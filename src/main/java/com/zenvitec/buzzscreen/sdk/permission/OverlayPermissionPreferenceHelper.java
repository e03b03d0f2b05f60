package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * When to guide the user to the overlay permission: always when the server forces it, else once
 * the configured period has passed since the guide was last dismissed.
 */
public class OverlayPermissionPreferenceHelper {
    static final String KEY_GUIDE_DISMISSED_AT = "overlay_permission_guide_dismissed_at";

    private final PreferenceStore preferenceStore;
    private final ConfigPreferenceStore configPreferenceStore;

    @Inject
    public OverlayPermissionPreferenceHelper(PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
        this.preferenceStore = preferenceStore;
        this.configPreferenceStore = configPreferenceStore;
    }

    public boolean isGuideForced() {
        return configPreferenceStore.isOverlayPermissionGuideForced();
    }

    /** A period of 0 (not configured) never passes. */
    public boolean isGuidePeriodPassed() {
        int periodInSec = configPreferenceStore.getOverlayPermissionGuidePeriodInSec();
        if (periodInSec <= 0) {
            return false;
        }
        long dismissedAt = preferenceStore.getLong(KEY_GUIDE_DISMISSED_AT, 0);
        return System.currentTimeMillis() - dismissedAt >= TimeUnit.SECONDS.toMillis(periodInSec);
    }

    public void setGuideDismissed() {
        preferenceStore.putLong(KEY_GUIDE_DISMISSED_AT, System.currentTimeMillis());
    }
}
