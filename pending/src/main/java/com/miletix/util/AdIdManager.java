/*
 * Resolves the advertising id the app reports and caches it in shared preferences for one day.
 * loadAdInfo answers from the cache when the stored id is non-empty and the last request time is
 * under 24 hours old. Otherwise it stamps the request time and starts AdIdFetchTask, whose
 * background lookup through Google Play services is routed by deliverResult to one of the
 * AdIdCallback methods. Each callback stores an id and calls the listener, and the error paths
 * fall back to a random temporary id that is created once and then kept. getAdid reads the stored
 * id synchronously and never fetches.
 */
package com.miletix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.log.SlideLog;

import java.io.IOException;
import java.util.UUID;

public class AdIdManager {

    static final String TAG = "AdIdManager";
    private static final String AD_ID_PREFIX = "ad_id_";

    /**
     * One day in seconds (86400), compared against timestamps from DateUtils.getCurrentTimestamp,
     * which are also in seconds.
     */
    private static final int AD_ID_CACHE_SECONDS = 60*60*24;

    /**
     * Every key here lives in the preferences file named by DeviceUtils.TAG, shared by the static
     * and instance methods.
     */
    private static SharedPreferences getPrefs() { return SlidePreferences.getInstance(DeviceUtils.TAG); }

    /**
     * Returns the stored temporary id, or makes "ad_id_" plus a random UUID and stores it, so the
     * same fallback id lasts across restarts until preferences are cleared.
     */
    private static String getOrCreateTempId() {

        SharedPreferences prefs = getPrefs();
        String tempAdId = prefs.getString("KEY_AD_ID_TEMP", "");
        // Let's use persisted tempAdId existing from before.
        if (!StringUtils.isEmpty(tempAdId))
            return tempAdId;

        tempAdId = AD_ID_PREFIX + UUID.randomUUID().toString();
        prefs.edit().putString("KEY_AD_ID_TEMP", tempAdId).apply();
        return tempAdId;
    }

    /**
     * Returns the last stored id, or the temporary id if none was stored yet; the temporary id is
     * created here even when a stored id exists.
     */
    public static String getAdid() {
        SharedPreferences prefs = getPrefs();
        String tempAdId = getOrCreateTempId();
        String adid = prefs.getString("KEY_SDK_AD_ID", tempAdId);
        return adid;
    }

    public interface AdidListener {
        void onLoaded(String adId, boolean limitAdTracking);
    }

    /**
     * On the cached path the listener runs synchronously on the caller's thread; on the fetch path
     * it runs later from onPostExecute on the main thread. Example: last request at 1000, now
     * 50000 and a non-empty stored id give 50000 < 1000 + 86400, so the cached id is returned with
     * no fetch.
     */
    public void loadAdInfo(final AdidListener listener) {
        final SharedPreferences prefs = getPrefs();
        final int nowTimestamp = DateUtils.getCurrentTimestamp();
        final String cachedAdId = getPrefs().getString("KEY_SDK_AD_ID", "");
        final boolean cachedLimitAdTrackingEnabled = prefs.getBoolean("KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED", false);

        // if we have cached data, and it's not yet stale.. use it
        if (nowTimestamp < getPrefs().getInt("KEY_AD_ID_LAST_REQUEST_TIME", 0) + AD_ID_CACHE_SECONDS && !cachedAdId.equals("")) {
            listener.onLoaded(cachedAdId, cachedLimitAdTrackingEnabled);
            return;
        }

        // mark that we last checked now
        prefs.edit().putInt("KEY_AD_ID_LAST_REQUEST_TIME", nowTimestamp).apply();

        // do the actual fetch in an async task.
        new AdIdFetchTask(SlideAppHolder.get().getContext(), new AdIdCallback() {
            @Override
            public void onAdInfoReceived(AdvertisingIdClient.Info advertisingIdInfo) {
                // Stores the real id and the limit-ad-tracking flag so later cached calls return
                // both.
                String id = advertisingIdInfo.getId();
                prefs.edit().putString("KEY_SDK_AD_ID", id).apply();
                boolean limitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
                prefs.edit().putBoolean("KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED", limitAdTrackingEnabled).apply();
                listener.onLoaded(id, limitAdTrackingEnabled);
            }

            // Resetting the time to 0 makes the next cache check fail, so the next call fetches
            // again even though a fallback id is now stored; limit tracking is reported as false.
            @Override
            public void onRetryableError() {
                // resets freshness state, so next attempt triggers a request.
                prefs.edit().putInt("KEY_AD_ID_LAST_REQUEST_TIME", 0).apply();
                // fallback: use the persisted temporary id.
                String tempOrCached = getOrCreateTempId();
                prefs.edit().putString("KEY_SDK_AD_ID", tempOrCached).apply();
                listener.onLoaded(tempOrCached, false);
            }

            // Unlike the retryable path, the request time stays as stamped, so the stored
            // temporary id is served from the cache for the next 24 hours.
            @Override
            public void onFatalError() {
                // fallback: use the persisted temporary id.
                String tempOrCached = getOrCreateTempId();
                prefs.edit().putString("KEY_SDK_AD_ID", tempOrCached).apply();
                listener.onLoaded(tempOrCached, false);
            }
        }).execute();
    }

    /**
     * A non-static inner class, so it can only be made through an AdIdManager instance.
     * isRecoverable starts true and only the catch blocks change it, so a lookup that returns
     * without an exception but gives an empty id counts as retryable.
     */
    class AdIdFetchTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {

            AdIdCallback callback;
            Context context;
            boolean isRecoverable = true;

            AdIdFetchTask(Context appContext, AdIdCallback callback) {
                context = appContext;
                this.callback = callback;
            }

            /**
             * Runs on a background thread because the lookup blocks; each caught failure leaves
             * the result null and records whether a retry can help.
             */
            protected AdvertisingIdClient.Info doInBackground(Void... params) {
                AdvertisingIdClient.Info advertisingIdInfo = null;
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                }
                catch (IOException e) {
                    SlideLog.e("AdIdClientAsyncTask", "Signaling connection to Google Play Services failed.");
                    isRecoverable = true;
                }
                catch (GooglePlayServicesRepairableException e) {
                    SlideLog.e("AdIdClientAsyncTask", "There was a recoverable error connecting to Google Play Services.");
                    isRecoverable = true;
                }
                catch (GooglePlayServicesNotAvailableException e) {
                    SlideLog.e("AdIdClientAsyncTask", "Google Play is not installed on this device.");
                    // Play services not being installed counts as fatal, which sends the caller to
                    // onFatalError.
                    isRecoverable = false;
                }
                return advertisingIdInfo;
            }

            protected void onPostExecute(AdvertisingIdClient.Info advertisingIdInfo) {
                deliverResult(advertisingIdInfo);
            }

            /**
             * With a null callback the result is dropped. A non-null info with a non-empty id is
             * success; anything else goes to the retryable or fatal callback according to
             * isRecoverable.
             */
            protected void deliverResult(AdvertisingIdClient.Info advertisingIdInfo) {
                if (callback != null ) {
                    if (advertisingIdInfo != null && !advertisingIdInfo.getId().isEmpty()) {
                        callback.onAdInfoReceived(advertisingIdInfo);
                    }
                    else if (isRecoverable) {
                        callback.onRetryableError();
                    }
                    else {
                        callback.onFatalError();
                    }
                }
            }
    }

    /**
     * When a callback is set, exactly one of these methods runs for each finished task.
     */
    interface AdIdCallback {
        void onAdInfoReceived(AdvertisingIdClient.Info advertisingIdInfo);
        void onRetryableError();
        void onFatalError();
    }
}
