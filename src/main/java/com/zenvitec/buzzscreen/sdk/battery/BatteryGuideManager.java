/*
 * Drives the battery-optimization guide: it decides when the guide snackbar is shown and opens the
 * system battery settings with a guide screen on top. If the locker is not running,
 * showBatteryGuideIfNeeded first makes sure the advertising id has loaded, then fetches configs
 * and stores them before scheduling the snackbar one second later. If the locker is running, the
 * snackbar is scheduled directly. openBatterySettingsWithOverlay launches the two screens and
 * starts a settings monitor.
 */
package com.zenvitec.buzzscreen.sdk.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

public class BatteryGuideManager {

    /**
     * At most one monitor is held; starting a new one interrupts the previous one.
     */
    private BatterySettingsMonitor settingsMonitor;

    public enum TriggerType {
        LockscreenBanner,
        InAppSnackbar,
        CampaignLanding,
        Unknown,
    }

    private Intent createBatterySettingsIntent() {
        return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
    }

    private Intent createOverlayGuideIntent(Context context) {
        Intent guideActivityIntent = new Intent(context, BatteryOverlayGuideActivity.class);
        // NEW_TASK is set on the guide intent, which is launched from an activity context.
        guideActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return guideActivityIntent;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one.
     */
    final void showSnackBarDelayed(final Activity activity, final View view, long delay) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The condition is checked again when the delay ends, because it may have changed
                // in the meantime. The snackbar is shown only when
                // shouldIgnoreBatteryOptimizations returns true.
                if (!BuzzScreen.getInstance().shouldIgnoreBatteryOptimizations(activity)) {
                    return;
                }

                // Skips showing the snackbar if the activity started finishing during the delay.
                if (!activity.isFinishing()) {
                    BatteryGuideSnackBar.show(activity, view);
                }
            }
        }, delay);
    }

    private void startBatteryMonitor(Activity activity, Class<?> targetActivity, String triggerType) {
        if (settingsMonitor != null) {
            settingsMonitor.interrupt();
        }
        settingsMonitor = new BatterySettingsMonitor(activity, targetActivity, triggerType);
        settingsMonitor.start();
    }

    public void openBatterySettingsWithOverlay(Activity activity, Class<?> targetActivity, TriggerType triggerType) {
        // With startActivities, the last intent ends up on top, so the guide screen appears over
        // the battery settings.
        activity.startActivities(new Intent[]{
                createBatterySettingsIntent(),
                createOverlayGuideIntent(activity)
        });
        // The trigger is passed as its enum name, for example "InAppSnackbar".
        startBatteryMonitor(activity, targetActivity, triggerType.name());
    }

    public void showBatteryGuideIfNeeded(final Activity activity, final View view) {
        if (!BuzzLocker.getInstance().isRunning()) {
            AdvertisingIdManager advertisingIdManager = BuzzScreen.getInstance().getAdvertisingIdManager();
            if (!advertisingIdManager.isLoadedBySuccess()) {
                // While the advertising id is still unloaded, AdvertisingIdCallback takes over the
                // rest of the flow.
                advertisingIdManager.loadInfo(
                        new AdvertisingIdCallback(this, activity, view)
                );
            } else {
                BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase()
                        .getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
                    @Override
                    public void onSuccess(List<Config> data) {
                        BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore().setConfigs(data);
                        showSnackBarDelayed(activity, view, 1000);
                    }

                    // On failure the error is ignored and no snackbar is scheduled.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
            }
        } else {
            showSnackBarDelayed(activity, view, 1000);
        }
    }
}
