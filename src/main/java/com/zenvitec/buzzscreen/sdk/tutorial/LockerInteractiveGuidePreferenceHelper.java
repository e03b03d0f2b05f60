package com.zenvitec.buzzscreen.sdk.tutorial;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import java.util.concurrent.TimeUnit;

/**
 * Where the user is in the lock screen's interactive guide, kept in the PreferenceStore: whether
 * the guide is on, the last step done, when it started (in hours), whether it is completed, and
 * the page its landing step opens. A guide not completed within its duration has expired.
 */
public class LockerInteractiveGuidePreferenceHelper {
    static final String KEY_ENABLED = "interactive_guide_enabled";
    static final String KEY_COMPLETED = "interactive_guide_completed";
    static final String KEY_STEP = "interactive_guide_step";
    static final String KEY_STARTED_AT_IN_HOUR = "interactive_guide_started_at_in_hour";
    static final String KEY_LANDING_URL = "interactive_guide_landing_url";
    static final String KEY_LANDING_IMAGE_URL = "interactive_guide_landing_image_url";
    static final String KEY_LANDING_IMAGE_RESOURCE_ID = "interactive_guide_landing_image_resource_id";
    /** The guide is offered for a week after it started. */
    static final int DURATION_IN_HOUR = 7 * 24;

    private final PreferenceStore preferenceStore;

    public LockerInteractiveGuidePreferenceHelper(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public boolean isEnabled() {
        return preferenceStore.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        preferenceStore.putBoolean(KEY_ENABLED, enabled);
    }

    public boolean isCompleted() {
        return preferenceStore.getBoolean(KEY_COMPLETED, false);
    }

    public void setCompleted(boolean completed) {
        preferenceStore.putBoolean(KEY_COMPLETED, completed);
    }

    public int getStep() {
        return preferenceStore.getInt(KEY_STEP, 0);
    }

    public void setStep(int step) {
        preferenceStore.putInt(KEY_STEP, step);
    }

    private static long currentHour() {
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis());
    }

    /** 0 until the guide started. */
    public long getStartedAtInHour() {
        return preferenceStore.getLong(KEY_STARTED_AT_IN_HOUR, 0);
    }

    public void setStartedAtInHour() {
        preferenceStore.putLong(KEY_STARTED_AT_IN_HOUR, currentHour());
    }

    /** Hours since the guide started; 0 before it started. */
    public long getDurationInHour() {
        long startedAt = getStartedAtInHour();
        return startedAt == 0 ? 0 : currentHour() - startedAt;
    }

    public boolean isExpired() {
        return getStartedAtInHour() != 0 && getDurationInHour() >= DURATION_IN_HOUR;
    }

    public String getLandingUrl() {
        return preferenceStore.getString(KEY_LANDING_URL, null);
    }

    /** The picture the guide's landing step shows: a URL, else a drawable (0: none). */
    public String getLandingImageUrl() {
        return preferenceStore.getString(KEY_LANDING_IMAGE_URL, null);
    }

    public int getLandingImageResourceId() {
        return preferenceStore.getInt(KEY_LANDING_IMAGE_RESOURCE_ID, 0);
    }

    /** Starts the guide over: not completed, no step done, not started. */
    public void reset() {
        preferenceStore.remove(KEY_COMPLETED);
        preferenceStore.remove(KEY_STEP);
        preferenceStore.remove(KEY_STARTED_AT_IN_HOUR);
    }
}
