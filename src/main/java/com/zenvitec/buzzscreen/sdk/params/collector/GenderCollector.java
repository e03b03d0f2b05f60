package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The user's gender, "M" or "F".
 */
@Key(ParamsKey.Gender)
public class GenderCollector implements Collector {
    private final UserProfile profile;

    @Inject
    public GenderCollector(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public String collect() {
        return profile.getGender();
    }
}
