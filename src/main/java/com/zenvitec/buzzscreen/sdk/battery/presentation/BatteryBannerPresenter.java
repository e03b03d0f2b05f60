package com.zenvitec.buzzscreen.sdk.battery.presentation;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;

/** The lock-screen battery banner shows while the app is battery-optimized, until dismissed. */
public class BatteryBannerPresenter {
    static final String KEY_BANNER_DISMISSED = "battery_banner_dismissed";

    private final PreferenceStore preferenceStore;

    public BatteryBannerPresenter(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public boolean shouldShow(Context context) {
        return !preferenceStore.getBoolean(KEY_BANNER_DISMISSED, false)
                && BuzzScreen.getInstance().shouldIgnoreBatteryOptimizations(context);
    }

    public void dismiss() {
        preferenceStore.putBoolean(KEY_BANNER_DISMISSED, true);
    }
}
