package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Custom target 2 of the user profile.
 */
@Key(ParamsKey.CustomTarget2)
public class CustomTarget2Collector implements Collector {
    private final UserProfile profile;

    @Inject
    public CustomTarget2Collector(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public String collect() {
        return profile.getCustomTarget(2);
    }
}
