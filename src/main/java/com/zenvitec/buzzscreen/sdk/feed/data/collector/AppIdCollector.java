/*
 * Returns, under the AppId key, the id string fixed at construction. The factory passes
 * BuzzScreen's app key, so a later change to that key is not reflected.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.AppId)
public class AppIdCollector implements Collector {
    private final String appId;

    public AppIdCollector(String appId) {
        this.appId = appId;
    }

    @Override
    @NonNull
    public String collect() {
        return appId;
    }
}
