/*
 * Builds and sends requests to the feed API and adds device, locale, app and user parameters plus
 * a stored session key to every request body. The session key is fetched from the /device path at
 * most once per period while no fetch is running. It is saved with its fetch time in the shared
 * preference store and read back in getParams. A failure carrying error code 100 or 101 clears
 * that time so a new key is fetched at once. Some slow-to-compute device values are cached in a
 * static map, and two helpers fire GET requests whose responses are ignored.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.feed.network.protocols.GetSessionKeyResponse;
import com.zenvitec.lib.ServerUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FeedHttpRequest extends HttpRequest {
    private static final String LOG_TAG = FeedHttpRequest.class.getSimpleName();

    public static final String KEY_PLACE_TYPE = "place_type";
    public static final String KEY_IDS = "ids";
    public static final String KEY_TYPES = "types";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_FILTER_CHANNEL_IDS = "filter_channel_ids";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_LANDING_TYPES = "landing_types";
    public static final String KEY_QUERY_KEY = "query_key";
    public static final String KEY_RESOLUTION = "resolution";

    /**
     * Static guard shared by all instances, set just before the /device request and cleared in
     * both its success and failure handlers, so a second call while one is in flight returns
     * early.
     */
    private static boolean isSessionKeyRequesting = false;

    /**
     * Compared against TimeUtils timestamps: a stored time of 1000 means the next fetch is allowed
     * once the current timestamp reaches 87400.
     */
    public static final int SESSION_KEY_REQUEST_PERIOD = 24 * 60 * 60;    // 1 day

    /**
     * Static and never cleared here, so each cached value lives as long as the class is loaded.
     */
    private static Map<String, String> cachedParams = new HashMap<>();

    public static final String BUZZSCREEN_API_URL = ServerUrl.of("https://api.vendor.example/api");

    /**
     * Swaps the builder's task for a FeedHttpRequest so built requests use this class's
     * parameters, logging and failure handling.
     */
    static class FeedRequestBuilder extends HttpRequest.Builder {
        public FeedRequestBuilder(Context context) {
            super(context);
            this.httpTask = new FeedHttpRequest(context);
        }
    }

    public enum Path {
        Device("/device"),
        ContentCategories("/content/categories"),
        ContentArticles("/content/articles"),
        ContentChannels("/content/channels"),
        Ads("/ads");

        String path;

        Path(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    protected FeedHttpRequest(Context context) {
        super(context);
    }

    public static synchronized void getNewSessionKey(final Context context) {
        if (isSessionKeyRequesting) {
            return;
        }

        // With no stored time the default 0 is used, so any current timestamp of at least 86400
        // passes the check.
        int currentTimestamp = TimeUtils.getCurrentTimestamp();
        int lastRequestTime = BuzzScreen.getInstance().getPreferenceStore().getInt("session_key_last_request_time", 0);
        if (currentTimestamp < lastRequestTime + SESSION_KEY_REQUEST_PERIOD) {
            LogHelper.d(LOG_TAG, "[getNewSessionKey] SESSION_KEY_REQUEST_PERIOD not passed yet");
            return;
        }

        // The flag is set before the request is built, so a concurrent caller reaching the
        // synchronized check sees it and skips.
        isSessionKeyRequesting = true;
        FeedHttpRequest.getHttpTaskBuilder(context, Path.Device)
                .addParam("app_id", BuzzScreen.getInstance().getAppKey())
                .addParam("resolution", getCachedParam(context, FeedHttpRequest.KEY_RESOLUTION))
                .addParam("user_id", BuzzScreen.getInstance().getUserProfile().getUserId())
                .build().post(
                GetSessionKeyResponse.class,
                new ResponseHandler() {
                    public void onSuccess(int statusCode, Object response, String responseString) {
                        GetSessionKeyResponse deviceResponse = (GetSessionKeyResponse) response;
                        if (LogHelper.isEnabled()) {
                            LogHelper.d(LOG_TAG, "onSuccess: " + responseString);
                        }
                        // The key and the current time are stored together, and getParams picks
                        // the key up on the next request.
                        BuzzScreen.getInstance().getPreferenceStore().putString("session_key", deviceResponse.getSessionKey());
                        BuzzScreen.getInstance().getPreferenceStore().putInt("session_key_last_request_time", TimeUtils.getCurrentTimestamp());
                        isSessionKeyRequesting = false;
                    }

                    public void onFail(int statusCode, DefaultHttpResponse errorResponse, Throwable e) {
                        LogHelper.d(LOG_TAG, "onFail:" + statusCode);
                        // A failure only clears the flag and stores no time, so the next call may
                        // retry at once.
                        isSessionKeyRequesting = false;
                    }
                }
        );
    }

    /**
     * For example, Path.Device yields the API base followed by /v3/device.
     */
    public static Builder getHttpTaskBuilder(Context context, Path path) {
        return new FeedRequestBuilder(context)
                .setUrl(BUZZSCREEN_API_URL + "/v3" + path.getPath());
    }

    public static void requestUrl(String url) {
        try {
            // Method 0 is Volley's GET. With both listeners null the response is dropped, and any
            // exception while building or queueing is only logged.
            StringRequest request = new StringRequest(0, url, null, null);
            queue.add(request);
        } catch (Throwable e) {
            LogHelper.e(LOG_TAG, e);
        }
    }

    public static void requestUrl(String url, final Map<String, String> headers) {
        try {
            StringRequest request = new StringRequest(0, url, null, null) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The caller's headers are copied in after the defaults, so they win on any
                    // name both maps share.
                    Map<String, String> _headers = new HashMap<>(super.getHeaders());
                    _headers.putAll(headers);
                    return _headers;
                }
            };
            queue.add(request);
        } catch (Throwable e) {
            LogHelper.e(LOG_TAG, e);
        }
    }

    /**
     * Returns the cached value when present, and otherwise computes and caches only resolution,
     * app_version and android_id.
     */
    public static String getCachedParam(Context context, String key) {
        String value = cachedParams.get(key);
        if (value != null) {
            return value;
        }

        // Unknown keys fall through to this empty string, which is returned but not cached.
        value = "";

        switch (key) {
            case KEY_RESOLUTION:
                Point portraitResolution = DeviceUtils.getPortraitScreenSize(context);
                // A portrait size of 1080 by 1920 becomes "1080x1920". Locale.US keeps the digits
                // ASCII whatever the device locale.
                value = String.format(Locale.US, "%dx%d", portraitResolution.x, portraitResolution.y);
                cachedParams.put(KEY_RESOLUTION, value);
                break;
            case "app_version":
                value = Integer.toString(AppUtils.getAppVersionCode(context));
                cachedParams.put("app_version", value);
                break;
            case "android_id":
                value = DeviceUtils.getAndroidId(context);
                cachedParams.put("android_id", value);
                break;
            default:
                break;
        }

        return value;
    }

    protected void handleProtocolResponse(int statusCode, String responseString, Throwable e) {
        // The superclass handles the response first, and logging of URL, params, status and body
        // follows only when logging is enabled.
        super.handleProtocolResponse(statusCode, responseString, e);

        if (LogHelper.isEnabled()) {
            LogHelper.d(LOG_TAG, "Url: " + this.url + ", Params: " + this.params + "\n"
                    + "StatusCode: " + statusCode + ", ResponseString: " + responseString);
        }
    }

    protected void handleFailResponse(int statusCode, DefaultHttpResponse errorResponse, Throwable e) {
        LogHelper.e(LOG_TAG, e);
        // The error response may be null, in which case no session refresh happens and only the
        // superclass handler runs.
        if (errorResponse != null) {
            int errorCode = errorResponse.getCode();
            switch (errorCode) {
                case 100:
                case 101:
                    // Removing the stored time makes the throttle read 0, so the following
                    // getNewSessionKey call is not held back by the period, only by a fetch
                    // already in flight.
                    BuzzScreen.getInstance().getPreferenceStore().remove("session_key_last_request_time");
                    getNewSessionKey(this.context);
                    break;
            }
        }
        super.handleFailResponse(statusCode, errorResponse, e);
    }

    /**
     * Starts from the superclass parameters and overwrites or adds the device, locale, app and
     * user fields on every request.
     */
    protected Map<String ,String> getParams() {
        Map<String ,String> params = super.getParams();

        params.put("ad_id", BuzzScreen.getInstance().getAdvertisingIdManager().getAdid());
        params.put("android_id", getCachedParam(this.context, "android_id"));
        params.put("device_name", Build.MODEL);
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("serial_num", Build.SERIAL);
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("mcc_mnc", DeviceUtils.getMccMnc(this.context));
        params.put("package", this.context.getPackageName());
        params.put("carrier", DeviceUtils.getCarrier(this.context));

        Locale locale = Locale.getDefault();
        // locale and language are sent only when a default locale exists.
        if (locale != null) {
            params.put("locale", locale.toString());

            params.put("language", locale.getLanguage());
        }

        params.put("sdk_version", Integer.toString(1997));
        params.put("app_version", getCachedParam(this.context, "app_version"));
        // Before any key has been fetched, an empty string is sent.
        params.put("session_key", BuzzScreen.getInstance().getPreferenceStore().getString("session_key", ""));

        UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        // birth_year is sent only when positive and gender only when non-empty, so unset profile
        // fields are left out rather than sent as 0 or blank.
        if (userProfile.getBirthYear() > 0) {
            params.put("birth_year", String.valueOf(userProfile.getBirthYear()));
        }
        if (!StringUtils.isEmpty(userProfile.getGender())) {
            params.put("gender", userProfile.getGender());
        }

        return params;
    }
}
