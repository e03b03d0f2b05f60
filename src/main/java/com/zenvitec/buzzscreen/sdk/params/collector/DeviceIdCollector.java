package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The device id the server gave on init; null before that.
 */
@Key(ParamsKey.DeviceId)
public class DeviceIdCollector implements Collector {
    private final UserProfile profile;

    @Inject
    public DeviceIdCollector(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public String collect() {
        int id = profile.getUserDeviceId();
        return id == 0 ? null : Integer.toString(id);
    }
}
