package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The stored session key, read on every request.
 */
@Key(ParamsKey.SessionKey)
public class SessionKeyCollector implements Collector {
    private final PreferenceStore preferenceStore;

    @Inject
    public SessionKeyCollector(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String collect() {
        return preferenceStore.getString(ParamsKey.SessionKey, "");
    }
}
