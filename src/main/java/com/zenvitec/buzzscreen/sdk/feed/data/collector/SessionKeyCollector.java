/*
 * Reads the session key from the PreferenceStore entry named by ParamsKey.SessionKey on each
 * collect() call, so a newly stored key is picked up at once. An empty string is passed as the
 * default for a missing entry.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.SessionKey)
public class SessionKeyCollector implements Collector {
    private final PreferenceStore preferenceStore;

    public SessionKeyCollector(@NonNull PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    @NonNull
    public String collect() {
        return preferenceStore.getString(ParamsKey.SessionKey, "");
    }
}
