/*
 * Holds the parameters of an ad request as fields tagged with @Key parameter names. Seven fields
 * are tagged @Required: adId, sdkVersion, language, types, unitId, timezone and userAgent. Only
 * unitId, types, latitude, longitude, requiredAssets and count have setters in this class.
 */
package com.zenvitec.baro.data.model;

import com.zenvitec.core.util.params.annotation.Key;
import com.zenvitec.core.util.params.annotation.Params;
import com.zenvitec.core.util.params.annotation.Required;

@Params
public class AdRequestParams {
    /**
     * The tagged key is ifa rather than the field name adId, so lookups by field name and by key
     * differ here.
     */
    @Key(key = "ifa")
    @Required
    private String adId;

    @Key(key = "networkType")
    private String networkType;

    @Key(key = "deviceId")
    private String deviceId;

    @Key(key = "deviceName")
    private String deviceName;

    @Key(key = "sdkVersion")
    @Required
    private String sdkVersion;

    @Key(key = "platform")
    private String platform;

    /**
     * Boxed Integer, so an unset value stays null instead of becoming 0.
     */
    @Key(key = "osVersion")
    private Integer osVersion;

    @Key(key = "language")
    @Required
    private String language;

    @Key(key = "types")
    @Required
    private String types;

    @Key(key = "unitId")
    @Required
    private String unitId;

    @Key(key = "timezone")
    @Required
    private String timezone;

    @Key(key = "userAgent")
    @Required
    private String userAgent;

    @Key(key = "country")
    private String country;

    @Key(key = "clientIp")
    private String clientIp;

    /**
     * Latitude and longitude are held as strings, not numbers, so any formatting is done by the
     * caller of the setters.
     */
    @Key(key = "latitude")
    private String latitude;

    @Key(key = "longitude")
    private String longitude;

    @Key(key = "gender")
    private String gender;

    @Key(key = "birthday")
    private String birthday;

    @Key(key = "relationship")
    private String relationship;

    @Key(key = "installedPackages")
    private String installedPackages;

    /**
     * Boxed like osVersion, so null means no count was given.
     */
    @Key(key = "count")
    private Integer count;

    @Key(key = "mcc")
    private String mcc;

    @Key(key = "mnc")
    private String mnc;

    @Key(key = "requiredAssets")
    private String requiredAssets;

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
