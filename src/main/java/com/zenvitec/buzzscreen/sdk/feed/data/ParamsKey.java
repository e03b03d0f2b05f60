/*
 * Holds the string names under which request parameters are keyed. As interface fields they are
 * implicitly public static final compile-time constants, which lets collectors use them as @Key
 * annotation values.
 */
package com.zenvitec.buzzscreen.sdk.feed.data;

public interface ParamsKey {

    /**
     * Changing a value here changes the key for every collector or caller tagged with that
     * constant, since the annotations copy the string at compile time.
     */
    String Type = "type";
    String Config = "config";

    String Size = "size";
    String QueryKey = "query_key";
    String IsDebugging = "is_debugging";

    /**
     * SessionKey is also the preference name that SessionKeyCollector reads, so renaming its value
     * would stop session keys already stored under the old name from being found.
     */
    String SessionKey = "session_key";
    String Os = "os";
    String OsVersion = "os_version";
    String SdkVersion = "sdk_version";
    String AppId = "app_id";
    String UserId = "user_id";
    String Resolution = "resolution";
    String Package = "package";
    String UserAgent = "user_agent";
    String AppVersionCode = "app_version_code";
    String AppVersionName = "app_version_name";
    String Latitude = "latitude";
    String Longitude = "longitude";
    String NetworkType = "network_type";
    String AdId = "ad_id";
    String IsIfaLimitAdTrackingEnabled = "is_ifa_limit_ad_tracking_enabled";
    String Birthday = "birthday";
    String Gender = "gender";
    String DeviceId = "device_id";
    String DeviceName = "device_name";
    String CustomTarget1 = "custom_target_1";
    String CustomTarget2 = "custom_target_2";
    String CustomTarget3 = "custom_target_3";
    String PlaceType = "place_type";
    String UnitId = "unit_id";
    String MccMnc = "mcc_mnc";
    String Country = "country";
    String Locale = "locale";
    String Timezone = "timezone";
    String BirthYear = "birth_year";
    String Relationship = "relationship";
    String Carrier = "carrier";
    String DeviceTimeStamp = "device_timestamp";
    String IsBackgroundRestricted = "is_background_restricted";
    String IsInBatteryOptimizations = "is_in_battery_optimizations";
    String Manufacturer = "manufacturer";
    String AndroidId = "android_id";

    String Ids = "ids";
    String LandingTypes = "landing_types";
    String CategoryId = "category_id";
    String ChannelId = "channel_id";
    String FilterCategories = "filter_categories";
    String FilterChannelIds = "filter_channel_ids";
    String Types = "types";
}
