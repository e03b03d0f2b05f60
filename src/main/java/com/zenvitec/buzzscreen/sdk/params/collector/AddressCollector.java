package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The user's address, when the app gave one.
 */
@Key("address")
public class AddressCollector implements Collector {
    private final UserProfile profile;

    @Inject
    public AddressCollector(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public String collect() {
        return profile.getAddress();
    }
}
