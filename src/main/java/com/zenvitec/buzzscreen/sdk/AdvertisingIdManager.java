/*
 * Keeps the advertising ID and the limit-ad-tracking flag in a PreferenceStore and asks for them
 * again at most once every twelve hours. loadInfo answers from the cache when the last request is
 * recent and the stored ID is real; otherwise it stamps the request time and runs
 * AdvertisingIdClientAsyncTask, whose callbacks store the result and notify the listener. When no
 * real ID is known, a stored placeholder starting with "bifa" stands in, and because isInvalidAdid
 * rejects that prefix, a placeholder never counts as a cache hit.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenScope;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import javax.inject.Inject;

@BuzzScreenScope
public class AdvertisingIdManager {

    /**
     * 43200 seconds, that is twelve hours.
     */
    private static final int CACHE_TIME = 60 * 60 * 12;   // second
    private static final String CACHED_ADID = "adid";
    private static final String CACHED_ADID_LIMIT_AD_TRACKING_ENABLED = "adid_limit_ad_tracking_enabled";
    private static final String CACHED_ADID_LAST_REQUEST_TIME = "adid_last_request_time";
    private static final String CACHED_ADID_TEMP = "adid_temp";

    private final Context context;
    private final PreferenceStore preferenceStore;

    /**
     * Set only in onSuccess, after saveAdid has already called the listener, so the listener sees
     * false during its own callback.
     */
    private boolean loaded = false;

    public interface AdidListener {
        void onLoaded(String adid);
    }

    @Inject
    public AdvertisingIdManager(Context context, PreferenceStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    /**
     * random uuid 생성
     * bifa 로 시작.
     * */
    private String createTempAdid() {
        // Once stored, the same placeholder is returned on every later call.
        String tempAdid = preferenceStore.getString(CACHED_ADID_TEMP, "");
        if (!"".equals(tempAdid)) {
            return tempAdid;
        }

        tempAdid = "bifa" + UUID.randomUUID().toString();
        preferenceStore.putString(CACHED_ADID_TEMP, tempAdid);
        return tempAdid;
    }

    /**
     * adid 가 유효한지 체크
     *
     * @param adid check valid adid
     * @return true it adid is not valid
     */
    private boolean isInvalidAdid(String adid) {
        return StringUtils.isEmpty(adid) || adid.startsWith("bifa");
    }

    public String getAdid() {
        // Java evaluates createTempAdid() before the lookup, so the first call creates and stores
        // a placeholder even when a real ID is cached.
        return preferenceStore.getString(CACHED_ADID, createTempAdid());
    }

    public boolean getIsLimitAdTrackingEnabled() {
        return preferenceStore.getBoolean(CACHED_ADID_LIMIT_AD_TRACKING_ENABLED
                , false);
    }

    public boolean isLoadedBySuccess() {
        return loaded;
    }

    public void loadInfo(final AdidListener listener) {
        final String cachedAdid = preferenceStore.getString(CACHED_ADID, "");
        final boolean cachedLimitAdTracking = preferenceStore.getBoolean(CACHED_ADID_LIMIT_AD_TRACKING_ENABLED, false);

        int lastTry = preferenceStore.getInt(CACHED_ADID_LAST_REQUEST_TIME, 0);
        int now = TimeUtils.getCurrentTimestamp();
        // Example: last request at 1000 and now 40000 gives 40000 < 44200, so a valid cached ID is
        // returned with no request; an empty or placeholder ID always forces a request.
        if (now < lastTry + CACHE_TIME && !isInvalidAdid(cachedAdid)) {
            if (listener != null) {
                listener.onLoaded(cachedAdid);
            }
            return;
        }

        preferenceStore.putInt(CACHED_ADID_LAST_REQUEST_TIME, now);

        new AdvertisingIdClientAsyncTask(context, new AdvertisingIdClientAsyncTask.TaskListener() {
            @Override
            public void onSuccess(AdvertisingIdClient.Info info) {
                if (cachedLimitAdTracking != info.isLimitAdTrackingEnabled()) {
                    preferenceStore.putBoolean(CACHED_ADID_LIMIT_AD_TRACKING_ENABLED, info.isLimitAdTrackingEnabled());
                }

                saveAdid(info.getId());

                loaded = true;
            }

            @Override
            public void onFail() {
                saveAdid(cachedAdid);
            }

            @Override
            public void onTempError() {
                // Resetting the stamp to 0 lets the next loadInfo request again at once, while
                // onFail keeps the stamp.
                preferenceStore.putInt(CACHED_ADID_LAST_REQUEST_TIME, 0);
                saveAdid(cachedAdid);
            }

            private void saveAdid(String newAdid) {
                // A new non-empty ID replaces the cache; an empty result keeps the earlier ID, and
                // only when nothing was cached is the placeholder stored. The listener gets
                // getAdid(), not newAdid.
                if (StringUtils.isNotEmpty(newAdid) && !cachedAdid.equals(newAdid)) {
                    preferenceStore.putString(CACHED_ADID, newAdid);
                } else if (StringUtils.isEmpty(cachedAdid)) {
                    preferenceStore.putString(CACHED_ADID, createTempAdid());
                }

                if (listener != null) {
                    listener.onLoaded(getAdid());
                }
            }
        }).execute();
    }
}
