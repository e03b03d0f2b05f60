package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

/**
 * Form of v3/device, which hands out the session key. All fields come from the params collectors;
 * the request is not sent without an app id and a device id.
 */
@Params(path = "/device")
public class SessionParams {
    @Required
    @Key(ParamsKey.AppId)
    private String appId;

    @Required
    @Key(ParamsKey.DeviceId)
    private String deviceId;

    @Key(ParamsKey.UserId)
    private String userId;

    @Key(ParamsKey.AdId)
    private String adId;

    @Key(ParamsKey.Resolution)
    private String resolution;

    @Key(ParamsKey.Locale)
    private String locale;

    @Key(ParamsKey.Timezone)
    private String timezone;

    @Key(ParamsKey.OsVersion)
    private String osVersion;

    @Key(ParamsKey.SdkVersion)
    private String sdkVersion;

    @Key(ParamsKey.Package)
    private String packageName;

    @Key(ParamsKey.DeviceName)
    private String deviceName;

    @Key(ParamsKey.Carrier)
    private String carrier;
}
