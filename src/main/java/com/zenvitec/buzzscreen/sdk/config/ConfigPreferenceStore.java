/*
 * Holds config values received from the server in a PreferenceStore and serves them to callers
 * with fixed defaults. setConfigs walks the fetched entries and writes only the keys listed in
 * PrefKeys, and only when isChanged finds that the stored value differs. Values are parsed to
 * boolean or int according to the key. Getters read straight from the PreferenceStore, so they
 * return stored values or defaults even before any fetch. The initiated flag records whether a
 * fetch has been applied since this object was created.
 */
package com.zenvitec.buzzscreen.sdk.config;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

import javax.inject.Inject;

public class ConfigPreferenceStore {

    public interface PrefKeys {
        String BATTERY_OPTIMIZATION_GUIDE_PAGE_URL = "BATTERY_OPTIMIZATION_GUIDE_PAGE_URL";
        String YOUTUBE_KEY = "YOUTUBE_KEY";

        String STU_OPT_OUT_ENABLED = "STU_OPT_OUT_ENABLED";
        String STU_OPT_OUT_VIEW_COUNT_THRESHOLD = "STU_OPT_OUT_VIEW_COUNT_THRESHOLD";

        String OVERLAY_PERMISSION_GUIDE_FORCED = "OVERLAY_PERMISSION_GUIDE_FORCED";
        String OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC = "OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC";
    }

    private PreferenceStore preferenceStore;
    /**
     * Not persisted: a new instance starts false even if earlier values are already stored.
     */
    private boolean initiated = false;

    @Inject
    public ConfigPreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public boolean isInitiated() {
        return initiated;
    }

    /**
     * {@link ConfigPeriodicScheduler.ConfigPeriodicSchedulerWorker#doWork()}
     */
    public void setConfigs(List<Config> configs) {
        // Entries are handled in order, so with a duplicate key the later entry is compared
        // against what the earlier one just wrote, and the last differing value wins.
        for (Config config : configs) {
            String key = config.getKey();
            String value = config.getValue();
            // Keys not named in PrefKeys match no branch and are skipped silently.
            if (PrefKeys.BATTERY_OPTIMIZATION_GUIDE_PAGE_URL.equals(key) && isChanged(key, value, String.class)) {
                preferenceStore.putString(key, value);
            } else if (PrefKeys.YOUTUBE_KEY.equals(key) && isChanged(key, value, String.class)) {
                preferenceStore.putString(key, value);

            } else if (PrefKeys.STU_OPT_OUT_ENABLED.equals(key) && isChanged(key, value, Boolean.class)) {
                // parseBoolean yields true only for "true" in any letter case, so any other text
                // is stored as false.
                preferenceStore.putBoolean(key, Boolean.parseBoolean(value));
            } else if (PrefKeys.STU_OPT_OUT_VIEW_COUNT_THRESHOLD.equals(key) && isChanged(key, value, Integer.class)) {
                // A non-numeric value never reaches here, since isChanged returns false for null
                // or for an unparsable string.
                preferenceStore.putInt(key, Integer.parseInt(value));

            } else if (PrefKeys.OVERLAY_PERMISSION_GUIDE_FORCED.equals(key) && isChanged(key, value, Boolean.class)) {
                preferenceStore.putBoolean(key, Boolean.parseBoolean(value));
            } else if (PrefKeys.OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC.equals(key) && isChanged(key, value, Integer.class)) {
                preferenceStore.putInt(key, Integer.parseInt(value));
            }
        }

        // Set even when the list is empty or no key matched, which stops the failure path in the
        // scheduler's worker from starting retries.
        initiated = true;
    }

    public boolean isBatteryOptimizationGuideAvailable() {
        // Both a missing key and a stored empty string make this false.
        return StringUtils.isNotEmpty(getBatteryOptimizationGuidePageUrl());
    }

    public String getBatteryOptimizationGuidePageUrl() {
        return preferenceStore.getString(PrefKeys.BATTERY_OPTIMIZATION_GUIDE_PAGE_URL, "");
    }

    public String getYoutubeKey() {
        return preferenceStore.getString(PrefKeys.YOUTUBE_KEY, "");
    }

    public boolean isSTUOptOutEnabled() {
        return preferenceStore.getBoolean(PrefKeys.STU_OPT_OUT_ENABLED, false);
    }

    public int getSTUOptOutViewCountThreshold() {
        // Example: a fetched value of "-1" on a fresh store compares equal to isChanged's default
        // of -1 and is not written, so this still returns 5.
        return preferenceStore.getInt(PrefKeys.STU_OPT_OUT_VIEW_COUNT_THRESHOLD, 5);
    }

    public boolean isOverlayPermissionGuideForced() {
        return preferenceStore.getBoolean(PrefKeys.OVERLAY_PERMISSION_GUIDE_FORCED, false);
    }

    public int getOverlayPermissionGuidePeriodInSec() {
        // 0 is returned until the server sends a value.
        return preferenceStore.getInt(PrefKeys.OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC, 0);
    }

    /**
     * value와 preferenceStore 내에 저장된 값을 비교함.
     * 같으면 false, 다르면 true, 값이 비어있다면 false.
     *
     * @param key   preference key
     * @param value 체크하려는 값
     * @param clazz 파라미터 `value`의 타입
     */
    private boolean isChanged(String key, String value, Class<?> clazz) {
        // A null value counts as unchanged, so it never overwrites a stored value.
        if (StringUtils.isEmpty(key) || value == null || clazz == null) {
            return false;
        }

        try {
            if (clazz == String.class) {
                // The empty default means an empty fetched string on a fresh store counts as
                // unchanged and is not written.
                String get = preferenceStore.getString(key, "");
                return (get.equals(value) == false);
            }
            else if(clazz == Boolean.class) {
                // With the false default, a fetched "false" on a fresh store is not written, which
                // matches the getters' own false defaults.
                boolean get = preferenceStore.getBoolean(key, false);
                return (get != Boolean.parseBoolean(value));
            }
            else if(clazz == Integer.class) {
                // The -1 default differs from the getters' defaults of 5 and 0, so a fetched "5"
                // or "0" on a fresh store is written even though the getter already returned that
                // number.
                int get = preferenceStore.getInt(key, -1);
                return (get != Integer.parseInt(value));
            }
            else if(clazz == Long.class) {
                long get = preferenceStore.getLong(key, -1);
                return (get != Long.parseLong(value));
            }
        } catch (NumberFormatException e) {
            BuzzLog.w("ConfigPreferenceStore", "Something is wrong on key[" + key + "], value[" + value + "]", e);
            return false;
        } catch (Throwable e) {
            BuzzLog.w("ConfigPreferenceStore", "Something is wrong on key[" + key + "], value[" + value + "]", e);
            return true;
        }

        // Reached for a class none of the branches check, which is then treated as changed.
        return true;
    }
}
