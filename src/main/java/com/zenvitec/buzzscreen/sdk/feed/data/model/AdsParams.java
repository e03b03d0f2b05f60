package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

/**
 * Query of v3/ads. Fields left null are filled by the params collectors.
 */
@Params(path = "/ads")
public class AdsParams {
    @Key(ParamsKey.SessionKey)
    private String sessionKey;

    @Key(ParamsKey.AppId)
    private String appId;

    @Key(ParamsKey.UnitId)
    private String unitId;

    @Key(ParamsKey.UserId)
    private String userId;

    @Key(ParamsKey.DeviceId)
    private String deviceId;

    @Key(ParamsKey.AdId)
    private String adId;

    @Key(ParamsKey.IsIfaLimitAdTrackingEnabled)
    private String isIfaLimitAdTrackingEnabled;

    @Key(ParamsKey.Gender)
    private String gender;

    @Key(ParamsKey.BirthYear)
    private String birthYear;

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

    @Key(ParamsKey.UserAgent)
    private String userAgent;

    @Key(ParamsKey.NetworkType)
    private String networkType;

    @Key(ParamsKey.PlaceType)
    private String placeType;

    @Key(ParamsKey.Size)
    private Integer size;

    @Key(ParamsKey.Types)
    private String types;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
