/*
 * Starts a lock-screen activity that, at most once per calendar day, activates Facebook app-event
 * logging and starts a MobileAppTracker session on a background thread. The thread reads the last
 * send time from Prefs and decides whether to measure. It then registers the advertising ID or,
 * failing that, the Android ID, and stores the current time so later launches on the same day skip
 * the work.
 */
package com.miletix.ui;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.zenvitec.buzzscreen.sdk.SimpleLockerActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MobileAppTracker;
import com.miletix.ContextHolderReceiver;
import com.miletix.R;
import com.miletix.Prefs;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class SlideLockActivity extends SimpleLockerActivity {
    SlideLockActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The work runs off the UI thread because fetching the advertising ID info blocks.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = activity.getApplicationContext();

                Date lastGettingMat = new Date(Prefs.getLong("KEY_LAST_SENT_MAT"));

                Calendar cal = Calendar.getInstance();
                int curDate = cal.get(Calendar.DATE);
                // Only the day-of-month numbers are compared: a last send on the 14th and a
                // current date of the 15th gives 15 != 14, so measurement runs.
                int lastDate = lastGettingMat.getDate();

                // Date.getYear() counts from 1900
                if (tracker == null && (1970 == lastGettingMat.getYear() + 1900 || curDate != lastDate)) {
                    AppEventsLogger.activateApp(activity, ContextHolderReceiver.getInstance().getContext().getString(R.string.facebookApplicationId));

                    MobileAppTracker.init(activity.getApplicationContext(), "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
                    tracker = MobileAppTracker.getInstance();

                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        tracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                    } catch (IOException | GooglePlayServicesNotAvailableException | NullPointerException | GooglePlayServicesRepairableException e) {
                        tracker.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    }

                    tracker.setReferralSources(activity);

                    //측정 시작
                    tracker.measureSession();

                    // The time is saved only after the session is measured, so a throw before this
                    // line leaves the old time and the work is retried on the next launch.
                    Prefs.edit().putLong("KEY_LAST_SENT_MAT", cal.getTimeInMillis()).apply();
                }
            }
        });
        thread.start();
    }

    private MobileAppTracker tracker;
}
