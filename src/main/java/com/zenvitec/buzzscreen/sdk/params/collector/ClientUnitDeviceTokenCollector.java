package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The token the app gave for this device.
 */
@Key("client_unit_device_token")
public class ClientUnitDeviceTokenCollector implements Collector {
    private final UserProfile profile;

    @Inject
    public ClientUnitDeviceTokenCollector(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public String collect() {
        return profile.getClientUnitDeviceToken();
    }
}
