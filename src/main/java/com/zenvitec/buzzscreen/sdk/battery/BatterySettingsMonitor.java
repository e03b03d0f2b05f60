package com.zenvitec.buzzscreen.sdk.battery;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import java.lang.ref.WeakReference;

/**
 * Polls, while the battery settings are open, whether the app was exempted from battery
 * optimizations; once it is, brings the target activity back. Gives up after a minute.
 */
class BatterySettingsMonitor extends Thread {
    static final String EXTRA_TRIGGER_TYPE = "battery_guide_trigger_type";
    private static final long PERIOD_MILLIS = 200;
    private static final long TIMEOUT_MILLIS = 60 * 1000;

    private final WeakReference<Activity> activityRef;
    private final Class<?> targetActivity;
    private final String triggerType;

    BatterySettingsMonitor(Activity activity, Class<?> targetActivity, String triggerType) {
        this.activityRef = new WeakReference<>(activity);
        this.targetActivity = targetActivity;
        this.triggerType = triggerType;
    }

    @Override
    public void run() {
        long end = SystemClock.elapsedRealtime() + TIMEOUT_MILLIS;
        while (!isInterrupted() && SystemClock.elapsedRealtime() < end) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (!BuzzScreen.getInstance().shouldIgnoreBatteryOptimizations(activity)) {
                Intent intent = new Intent(activity, targetActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra(EXTRA_TRIGGER_TYPE, triggerType);
                activity.startActivity(intent);
                return;
            }
            try {
                Thread.sleep(PERIOD_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
