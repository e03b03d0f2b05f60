/*
 * Sends a local reminder to users who have not been logged in for a while. checkInactive skips
 * logged-in and logged-out users, then compares the current time with the last reminder time
 * stored in SlidePreferences, or with the app's first install time when none is stored yet. When
 * more than two days have passed, it calls sendInactivePush and stores the current time, so
 * reminders are at least two days apart.
 */
package com.miletix.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.util.StringUtil;

import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

public class UserPresentReceiver extends AbstractBroadcastReceiver {
    static final String TAG = UserPresentReceiver.class.getSimpleName();

    /**
     * The do/while(false) block lets each skip condition break straight to the end without nesting
     * the rest.
     */
    void checkInactive(Context context) {
        do {
            if (!StringUtil.isEmpty(SlidePreferences.getSlideSessionKey()))
                break; // do not send local push if user is logged in
            /* check user is already logged out */
            if (SlidePreferences.getBoolean("KEY_LOGGED_OUT", false))
                break;

            try {
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences preferences = SlidePreferences.getInstance();
                // With no stored time, the install time is the baseline: an install 3 days ago is
                // more than 2 days, so a reminder goes out and now becomes the stored time.
                if (!preferences.contains("KEY_LAST_MILLIS_FOR_INACTIVE")) {
                    /* first install time */
                    long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                    if (currentTimeMillis - firstInstallTime > DateUtils.DAY_IN_MILLIS * 2) {
                        sendInactivePush(context);
                        // The time is stored only after sending, so the next reminder needs more
                        // than another 48 hours.
                        preferences.edit().putLong("KEY_LAST_MILLIS_FOR_INACTIVE", currentTimeMillis).apply();
                    }
                } else {
                    long lastMillis = preferences.getLong("KEY_LAST_MILLIS_FOR_INACTIVE", 0);
                    if (currentTimeMillis - lastMillis > DateUtils.DAY_IN_MILLIS * 2) {
                        sendInactivePush(context);
                        preferences.edit().putLong("KEY_LAST_MILLIS_FOR_INACTIVE", currentTimeMillis).apply();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package info is only logged; nothing is sent or stored.
                Logger.logException(e);
            }
        } while (false);
    }

    void sendInactivePush(Context context) {
        if (Logger.isEnabled())
            Logger.debug(TAG, "sendLocalPushForInactiveUser()");

        // Builds a broadcast shaped like a push message; setPackage below keeps it inside this
        // app, so only this app's receivers for that action can get it.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // add category
        intent.addCategory("com.miletix");
        // add payload
        Bundle payload = new Bundle();
        payload.putString("message_type", "gcm");
        payload.putString("title", context.getString(R.string.you_are_missing_out));
        payload.putString("content", context.getString(R.string.start_earning_free_rewards));
        // The payload link opens the start screen.
        Uri uri = IntentFactory.buildDeepLink("start");
        payload.putString("link", uri.toString());
        /* show popup */
        payload.putString("popup", "true");
        payload.putString("iconUrl", "http://cdn.example/misc/logo-push.png");
        intent.putExtras(payload);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
