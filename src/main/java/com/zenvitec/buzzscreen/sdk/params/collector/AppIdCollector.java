package com.zenvitec.buzzscreen.sdk.params.collector;


import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The app key given to BuzzScreen.init.
 */
@Key(ParamsKey.AppId)
public class AppIdCollector implements Collector {
    private final String appId;

    @Inject
    public AppIdCollector(String appId) {
        this.appId = appId;
    }

    @Override
    public String collect() {
        return appId;
    }
}
