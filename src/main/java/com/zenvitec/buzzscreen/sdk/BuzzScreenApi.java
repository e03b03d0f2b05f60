/*
 * Builds request parameter maps from SDK, device and user data, turns relative paths into URLs on
 * a switchable base, and syncs content settings (bookmarks, followed and unfollowed channels) with
 * the server. pullContentConfigsIfNecessary sends one GET until a stored flag is set. The response
 * is merged into local preferences, and the merged lists are posted back only when local data
 * already existed. baseUrl and paramCache are static state shared by every caller, with no
 * synchronization.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.lib.BuzzLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BuzzScreenApi {
    /**
     * Starts at the build-config server URL; getUrl appends the uri as is, with no separator
     * added, so "content/config/" is joined directly to this value.
     */
    private static String baseUrl = BuildConfig.SERVER_URL;
    /**
     * Caches values that do not change while the process runs (resolution and app version);
     * getParamValue returns any other key as "" and does not cache it.
     */
    private static Map<String, String> paramCache = new HashMap<>();

    public static void addDeviceParams(Context context, Map<String, String> params) {
        AdvertisingIdManager adIdManager = BuzzScreen.getInstance().getAdvertisingIdManager();
        params.put("ifa", adIdManager.getAdid());
        params.put("is_ifa_limit_ad_tracking_enabled", Boolean.toString(adIdManager.getIsLimitAdTrackingEnabled()));

        params.put("device_name", DeviceUtils.getDeviceName());
        params.put("device_os", Integer.toString(Build.VERSION.SDK_INT));
        params.put("device_timestamp", Integer.toString(TimeUtils.getCurrentTimestamp()));

        // With a null context, resolution and carrier become empty strings and the battery,
        // background and overlay keys are left out entirely.
        if (context != null) {
            params.put("resolution", getParamValue("resolution", context));
            params.put("carrier", DeviceUtils.getCarrier(context));
            params.put("is_in_battery_optimizations", String.valueOf(PlatformUtils.isInBatteryOptimizations(context)));
            params.put("is_background_restricted", String.valueOf(PlatformUtils.isBackgroundRestricted(context)));
            params.put("has_overlay_permission", String.valueOf(new OverlayPermissionHelper(context).hasOverlayPermission()));
        } else {
            params.put("resolution", "");
            params.put("carrier", "");
        }
    }

    public static void addSDKParams(Context context, Map<String, String> params) {
        params.put("sdk_version", Integer.toString(BuildConfig.VERSION_CODE));
        params.put("app_id", BuzzScreen.getInstance().getAppKey());
        params.put("unit_id", BuzzScreen.getInstance().getUnitId());

        // Unlike addDeviceParams, this needs a non-null context; because createDefaultParams calls
        // it first, a null context fails here.
        params.put("package", context.getPackageName());
        params.put("app_version_code", getParamValue("app_version_code", context));
        params.put("app_version_name", getParamValue("app_version_name", context));
    }

    public static void addUserParams(Map<String, String> params) {
        UserProfile profile = BuzzScreen.getInstance().getUserProfile();
        params.put("unit_device_token", profile.getUserId());
        params.put("device_id", Integer.toString(profile.getUserDeviceId()));
        params.put("year_of_birth", Integer.toString(profile.getBirthYear()));
        params.put("sex", profile.getGender());
        params.put("region", profile.getRegion());
    }

    /**
     * Takes the sorted, de-duplicated union of both lists and stores it comma-joined; for example,
     * current [b, a] and new [a, c] store "a,b,c" and return true. It returns true only if local
     * data already existed, which tells the caller to post the merged list back; an empty current
     * list returns false.
     */
    private static boolean saveMergedList(String key, List<String> currentList, List<String> newList) {
        SortedSet<String> mergedList = new TreeSet<>();
        mergedList.addAll(currentList);
        mergedList.addAll(newList);

        BuzzScreen.getInstance().getPreferenceStore().putString(key, TextUtils.join(",", mergedList));
        return !currentList.isEmpty();
    }

    public static void changeBaseUrl(Context context, String url) {
        // For any other app the call is silently ignored and the base URL stays unchanged.
        if (AppUtils.isTestApp(context) || AppUtils.isHoneyScreen(context) || AppUtils.isMiletix(context)) {
            BuzzScreenApi.baseUrl = url;
        }
    }

    /**
     * Returns a new mutable map on every call, so callers can add "type" and "config"; the three
     * groups use distinct keys, so none overwrites another.
     */
    public static Map<String, String> createDefaultParams(Context context) {
        Map<String, String> params = new HashMap<>();
        addSDKParams(context, params);
        addDeviceParams(context, params);
        addUserParams(params);
        return params;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static String getParamValue(String key, Context context) {
        String value = paramCache.get(key);

        if (value != null) {
            return value;
        }

        switch (key) {
            case "resolution":
                Point resolution = DeviceUtils.getPortraitScreenSize(context);
                // Locale.US keeps the digits ASCII, giving for example "1080x1920".
                value = String.format(Locale.US, "%dx%d", resolution.x, resolution.y);
                paramCache.put(key, value);
                break;
            case "app_version_code":
                value = Integer.toString(AppUtils.getAppVersionCode(context));
                paramCache.put(key, value);
                break;
            case "app_version_name":
                value = AppUtils.getAppVersionName(context);
                paramCache.put(key, value);
                break;
            default:
                value = "";
                break;
        }

        return value;
    }

    public static String getUrl(String uri) {
        return baseUrl + uri;
    }

    public static void postCampaignConfig(Context context) {
        Map<String, String> params = createDefaultParams(context);
        params.put("type", "campaign");
        JSONObject config = new JSONObject();
        try {
            config.put("bookmark", FeedContentConfig.getBookmarkString());
            params.put("config", config.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If the config JSON cannot be built, the request is not sent.
            return;
        }

        if (BuzzLog.isEnabled())
            BuzzLog.d("BuzzScreenApi", "[contentConfig] POST Campaign config request params:" + params.toString());
        // Sent without response or error listeners, so the result is not checked.
        RequestManager.addToRequestQueue(ApiRequest.makeRequest(Request.Method.POST, getUrl("content/config/"), null, params, null, null));
    }

    public static void postChannelConfig(Context context) {
        Map<String, String> params = createDefaultParams(context);
        params.put("type", "channel");
        JSONObject config = new JSONObject();
        try {
            config.put("follow", ChannelConfig.getFollowingString());
            config.put("unfollow", ChannelConfig.getUnfollowingString());
            params.put("config", config.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (BuzzLog.isEnabled())
            BuzzLog.d("BuzzScreenApi", "[contentConfig] POST Channel config request params:" + params.toString());
        RequestManager.addToRequestQueue(ApiRequest.makeRequest(Request.Method.POST, getUrl("content/config/"), null, params, null, null));
    }

    public static void pullContentConfig(final Context context) {
        Map<String, String> params = createDefaultParams(context);
        if (BuzzLog.isEnabled())
            BuzzLog.d("BuzzScreenApi", "[contentConfig] GET request params:" + params.toString());
        RequestManager.addToRequestQueue(ApiRequest.makeRequest(
                Request.Method.GET,
                getUrl("content/config/"),
                null,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(BuzzLog.isEnabled()) BuzzLog.d("BuzzScreenApi", "pullContentConfig onResponse : " + response.toString());
                            // Only a "success" status is processed, yet any response that reaches
                            // this method still sets the pulled flag below.
                            if (response.optString("status").equals("success")) {
                                String campaignConfig = response.optString("campaign");
                                if (!TextUtils.isEmpty(campaignConfig)) {
                                    JSONObject campaignJson = new JSONObject(campaignConfig);
                                    String bookmarks = campaignJson.optString("bookmark");
                                    // If the local bookmark list was non-empty, the merged
                                    // bookmarks are posted back to the server.
                                    if (saveMergedList("bookmarks", FeedContentConfig.getBookmarkList(), Arrays.asList(bookmarks.split(",")))) {
                                        postCampaignConfig(context);
                                    }
                                }

                                String channelConfig = response.optString("channel");
                                if (!TextUtils.isEmpty(channelConfig)) {
                                    JSONObject channelJson = new JSONObject(channelConfig);
                                    String follow = channelJson.optString("follow");
                                    String unfollow = channelJson.optString("unfollow");
                                    // The | does not short-circuit, so both lists are merged before
                                    // deciding whether to post.
                                    if (saveMergedList("following_channels", ChannelConfig.getFollowingList(), Arrays.asList(follow.split(",")))
                                            | saveMergedList("unfollowing_channels", ChannelConfig.getUnfollowingList(), Arrays.asList(unfollow.split(",")))) {
                                        postChannelConfig(context);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Set after any response, including a non-success status or a JSON parse
                        // failure, so no further pull happens; an error response leaves it unset,
                        // so a later call tries again.
                        BuzzScreen.getInstance().getPreferenceStore().putBoolean("content_config_pulled", true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BuzzLog.e("BuzzScreenApi", "pullContentConfig", error);
                    }
                }));
    }

    public static void pullContentConfigsIfNecessary(Context context) {
        // Once a response has been received, this method does nothing.
        if (BuzzScreen.getInstance().getPreferenceStore().getBoolean("content_config_pulled", false))
            return;

        pullContentConfig(context);
    }
}
