package com.miletix.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miletix.logging.Logger;

/**
 * EBean that registers the device's push token with the backend.
 */
public class GcmManager {
    static final String TAG = "GcmManager";
    static final String PROPERTY_REG_ID = "RegistrationId";
    static final String PROPERTY_APP_VERSION = "AppVersion";

    final Context context;

    GcmManager(Context context) {
        this.context = context;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static GcmManager getInstance(Context context) {
        return GcmManager_.getInstance_(context);
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    SharedPreferences getGCMPreferences() {
        // The preferences file is named after TAG, so renaming TAG loses stored registrations.
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Gets the current registration ID for application on GCM service.
     * <p>
     * If result is empty, the registration ID is not found.
     */
    String getRegistrationId() {
        final SharedPreferences prefs = getGCMPreferences();
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // An empty string means no registration is stored.
        if (registrationId.isEmpty()) {
            if (Logger.isEnabled()) {
                Logger.info(TAG, "Registration not found.");
            }

            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing registration ID is not guaranteed to work with
        // the new app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // A versionCode change makes this return empty; the stored ID stays but is ignored until
        // replaced.
        if (registeredVersion != currentVersion) {
            Logger.info(TAG, "App version changed.");

            return "";
        }

        return registrationId;
    }

    /**
     * Sends the registration ID to the server and stores it locally once
     * the server accepts it.
     */
    public void sendRegistrationIdToBackend() {
        final String regId = FirebaseInstanceId.getInstance().getToken();

        // Skips the request when no token exists yet or the token already matches the stored,
        // version-valid one.
        if (regId == null || regId.equals(getRegistrationId())) {
            return;
        }

        final HttpRequest request = SlideHttpRequest
                .getHttpTaskBuilder("/registerDevice")
                .addParam("gcmId", regId)
                .build();
        request.post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int statusCode, DefaultHttpResponse response) {
                if (response == null) {
                    return;
                }

                // The ID is stored only on a SUCCESS server code, so failures leave it unstored
                // and a later refresh tries again.
                switch (response.getServerCode()) {
                    case SUCCESS:
                        storeRegistrationId(context, regId);
                        break;
                }
            }
        });
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     */
    void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences();
        int appVersion = getAppVersion(context);
        if (Logger.isEnabled()) {
            Logger.info(TAG, "Saving regId on app version " + appVersion);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        // The version is stored with the ID so getRegistrationId can reject it after an app
        // update.
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // apply writes asynchronously; the values are visible in memory at once.
        editor.apply();
    }
}
