package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/** Query of v3/configs; every value is filled by the collectors. */
@Params(path = "/v3/configs")
public class ConfigParams {
    @Key("app_id")
    @Required
    private String appId;

    @Key("unit_id")
    private String unitId;

    @Key("device_id")
    private String deviceId;

    @Key("sdk_version")
    @Required
    private String sdkVersion;

    @Key("package")
    private String packageName;

    @Key("app_version_code")
    private String appVersionCode;

    @Key("device_os")
    private String deviceOs;
}
