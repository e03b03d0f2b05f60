package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.BuildConfig;

import javax.inject.Inject;

/**
 * Reported under the key "sdk_version"; the value is the SDK's BuildConfig.VERSION_CODE.
 */
@Key("sdk_version")
public class SdkVersionCollector implements Collector {
    @Inject
    public SdkVersionCollector() {
    }

    @Override
    public String collect() {
        // Returned as a decimal string, here "5206".
        return Integer.toString(BuildConfig.VERSION_CODE);
    }
}
