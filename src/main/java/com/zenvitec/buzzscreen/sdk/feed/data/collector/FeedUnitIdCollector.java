package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

/**
 * The feed's unit id, stored under "feed_unit_id" when the app sets it.
 */
@Key(ParamsKey.UnitId)
public class FeedUnitIdCollector implements Collector {
    private final PreferenceStore preferenceStore;

    public FeedUnitIdCollector(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String collect() {
        return preferenceStore.getString("feed_unit_id", "");
    }
}
