package com.zenvitec.baro.data.model;

import com.zenvitec.core.util.params.annotation.Key;
import com.zenvitec.core.util.params.annotation.Params;
import com.zenvitec.core.util.params.annotation.Required;

@Params
public class AdRequestParams {
    /**
     * The advertising identifier travels under the key "ifa", not under the field name.
     */
    @Key(value = "ifa")
    @Required
    private String adId;

    @Key(value = "networkType")
    private String networkType;

    @Key(value = "deviceId")
    private String deviceId;

    @Key(value = "deviceName")
    private String deviceName;

    @Key(value = "sdkVersion")
    @Required
    private String sdkVersion;

    @Key(value = "platform")
    private String platform;

    @Key(value = "osVersion")
    private Integer osVersion;

    @Key(value = "language")
    @Required
    private String language;

    /**
     * Ad types are sent as a single string, so several types must already be joined by the caller.
     */
    @Key(value = "types")
    @Required
    private String types;

    @Key(value = "unitId")
    @Required
    private String unitId;

    @Key(value = "timezone")
    @Required
    private String timezone;

    @Key(value = "userAgent")
    @Required
    private String userAgent;

    @Key(value = "country")
    private String country;

    @Key(value = "clientIp")
    private String clientIp;

    @Key(value = "latitude")
    private String latitude;

    @Key(value = "longitude")
    private String longitude;

    @Key(value = "gender")
    private String gender;

    @Key(value = "birthday")
    private String birthday;

    @Key(value = "relationship")
    private String relationship;

    /**
     * Installed packages are also sent as one string rather than a list.
     */
    @Key(value = "installedPackages")
    private String installedPackages;

    /**
     * The only numeric parameters are count and osVersion. They are boxed, so an unset value stays
     * null.
     */
    @Key(value = "count")
    private Integer count;

    @Key(value = "mcc")
    private String mcc;

    @Key(value = "mnc")
    private String mnc;

    @Key(value = "requiredAssets")
    private String requiredAssets;

    /**
     * Setters exist only for the values that change per request. Every other field keeps whatever
     * it was given elsewhere.
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;

    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;

    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setRequiredAssets(String requiredAssets) {
        this.requiredAssets = requiredAssets;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
