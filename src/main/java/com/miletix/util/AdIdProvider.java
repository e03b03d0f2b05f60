/*
 * Resolves the device's advertising id through Google Play services and keeps it in shared
 * preferences, falling back to a random locally generated id when the service cannot supply one.
 * fetchAdId answers from the stored id if the last request was under a day ago; otherwise it
 * records the request time and runs a background AdIdTask whose outcome is routed to one of three
 * callbacks. Each callback saves the chosen id and hands it to the caller's listener.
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
import com.miletix.logging.Logger;

import java.io.IOException;
import java.util.UUID;

public class AdIdProvider {

  private static final String KEY_AD_ID_LAST_REQUEST_TIME = "KEY_AD_ID_LAST_REQUEST_TIME";
  private static final String KEY_SDK_AD_ID = "KEY_SDK_AD_ID";
  private static final String KEY_AD_ID_TEMP = "KEY_AD_ID_TEMP";
  private static final String KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED =
      "KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED";

  /**
   * Generated once and then reused, so every fallback returns the same "ad_id_" plus random UUID
   * value until the preferences are cleared.
   */
  private static String createTempAdId() {
    SharedPreferences prefs = getPreferences();
    String temp = prefs.getString(KEY_AD_ID_TEMP, "");
    if (!StringUtil.isEmpty(temp)) {
      return temp;
    }

    temp = "ad_id_" + UUID.randomUUID().toString();
    prefs.edit().putString(KEY_AD_ID_TEMP, temp).apply();
    return temp;
  }

  public static String getSdkAdId() {
    // The default argument is evaluated before the lookup, so a temporary id is created and stored
    // on the first call even when a real id is already saved.
    return getPreferences().getString(KEY_SDK_AD_ID, createTempAdId());
  }

  private static SharedPreferences getPreferences() {
    return SlidePreferences.getInstance(DeviceInfo.tag);
  }

  public void fetchAdId(final AdIdListener listener) {
    final SharedPreferences prefs = getPreferences();
    int currentTimestamp = DateUtil.nowSeconds();
    String savedAdId = getPreferences().getString(KEY_SDK_AD_ID, "");

    boolean limitAdTrackingEnabled =
        prefs.getBoolean(KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED, false);
    int lastSyncTimeSeconds = getPreferences().getInt(KEY_AD_ID_LAST_REQUEST_TIME, 0);
    // A cached answer needs both a non-empty saved id and a last request under 86400 seconds ago;
    // e.g. last request at 1000 and now 50000 reuses the saved id.
    if (currentTimestamp < lastSyncTimeSeconds + 24 * 60 * 60 && !StringUtil.isEmpty(savedAdId)) {
      listener.onAdIdResolved(savedAdId, limitAdTrackingEnabled);
      return;
    }
    // Stored before the background lookup starts, so the one-day window counts from the request,
    // not from its result.
    prefs.edit().putInt(KEY_AD_ID_LAST_REQUEST_TIME, currentTimestamp).apply();

    Context context = SlideAppHolder.getInstance().getContext();
    new AdIdTask(context, new AdIdCallback() {
      @Override public void onSuccess(AdvertisingIdClient.Info info) {
        String adId = info.getId();
        prefs.edit().putString(KEY_SDK_AD_ID, adId).apply();

        boolean isLimitAdvertisingIdEnabled = info.isLimitAdTrackingEnabled();
        prefs.edit().putBoolean(KEY_AD_ID_LIMIT_AD_TRACKING_ENABLED, isLimitAdvertisingIdEnabled)
            .apply();

        listener.onAdIdResolved(adId, isLimitAdvertisingIdEnabled);
      }

      @Override public void onFail() {
        String tempId = createTempAdId();
        prefs.edit().putString(KEY_SDK_AD_ID, tempId).apply();
        listener.onAdIdResolved(tempId, false);
      }

      @Override public void onTempError() {
        // Resetting the time to 0 makes the next fetchAdId skip the window and ask the service
        // again, while onFail keeps the window so the temporary id is reused for a day.
        prefs.edit().putInt(KEY_AD_ID_LAST_REQUEST_TIME, 0).apply();
        String tempId = createTempAdId();
        prefs.edit().putString(KEY_SDK_AD_ID, tempId).apply();
        listener.onAdIdResolved(tempId, false);
      }
    }).execute();
  }

  public interface AdIdListener {
    void onAdIdResolved(String adId, boolean limitAdTrackingEnabled);
  }

  interface AdIdCallback {
    void onSuccess(AdvertisingIdClient.Info info);

    void onFail();

    /**
     * Error after which the request may be retried.
     */
    void onTempError();
  }

  class AdIdTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    Context context;
    AdIdCallback callback;
    /**
     * Starts true, so a null result that raised none of the caught exceptions is treated as a
     * temporary error.
     */
    boolean retryable = true;

    AdIdTask(Context context, AdIdCallback callback) {
      this.context = context;
      this.callback = callback;
    }

    @Override protected AdvertisingIdClient.Info doInBackground(Void... voids) {
      try {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
      } catch (IOException exception) {
        Logger.logError("AdIdClientAsyncTask", "Signaling connection to Google Play Services failed.");
        retryable = true;
      } catch (GooglePlayServicesRepairableException e) {
        // Encountered a recoverable error connecting to Google Play services.
        Logger.logError("AdIdClientAsyncTask", "There was a recoverable error connecting to Google Play Services.");
        retryable = true;
      } catch (GooglePlayServicesNotAvailableException e) {
        // Presumably, Google Play service is not installed on this device.
        Logger.logError("AdIdClientAsyncTask", "Google Play is not installed on this device.");
        retryable = false;
      }
      return null;
    }

    /**
     * Runs on the main thread after doInBackground; an empty id is handled the same as a null
     * result.
     */
    @Override protected void onPostExecute(AdvertisingIdClient.Info info) {
      if (callback == null) {
        return;
      }

      if (info != null && !info.getId().isEmpty()) {
        callback.onSuccess(info);
      } else if (retryable) {
        callback.onTempError();
      } else {
        callback.onFail();
      }
    }
  }
}
