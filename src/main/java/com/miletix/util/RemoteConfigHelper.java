/*
 * Reads three feed-indicator settings from Firebase Remote Config and refreshes them.
 * fetchRemoteConfig installs the settings and the XML defaults, starts a fetch, and activates
 * fetched values only when the fetch succeeds. Until an activation happens, the getters return the
 * defaults.
 */
package com.miletix.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.miletix.R;

public class RemoteConfigHelper {
    // Entities
    public static Long getFeedIndicatorPerDay() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The primitive long from getLong is boxed; a key absent from both fetched values and
        // defaults reads as 0.
        return remoteConfig.getLong("feed_indicator_per_day");
    }

    public static Long getFeedIndicatorPeriodInHour() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return remoteConfig.getLong("feed_indicator_period_in_hour");
    }

    public static String getFeedIndicatorUiType() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A key that is absent reads as an empty string, not null.
        return remoteConfig.getString("feed_indicator_ui_type");
    }

    // Actions
    public static void fetchRemoteConfig(){
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode is set false here, so the ternary below always takes the 3600-second
        // branch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Defaults are set before the fetch so the getters have values even if the fetch never
        // completes.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // The argument is the cache expiration in seconds: values fetched within the last hour are
        // reused without a network request.
        Task<Void> task = configSettings.isDeveloperModeEnabled()?remoteConfig.fetch(0):remoteConfig.fetch(3600); // 0 second or 1 hour
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values take effect only when activated; a failed fetch leaves the
                    // active values as they were.
                    remoteConfig.activateFetched();
                }
            }
        });
    }
}
