/*
 * Configures the app's HTTP requests on top of HttpRequest. getHttpTaskBuilder chooses the
 * production or beta base URL from a debug preference and returns a Builder whose task is a
 * SlideHttpRequest. getParams adds version code, time zone, package name, client key, device id,
 * locale and carrier code to each request, and caches the version code and carrier in static
 * fields. On failure, an expired session key starts a background renewal that stores the new key.
 * A revoked key clears preferences and opens the revoked start screen, then the base class handles
 * the failure. Two static helpers perform a plain GET and read a bounded amount of text.
 */
package com.miletix.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.protocols.RenewSessionResponse;
import com.miletix.ui.UiUtils;
import com.miletix.util.DeviceInfo;
import com.miletix.util.StringUtil;
import com.zenvitec.lib.ServerUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SlideHttpRequest extends HttpRequest {

    private static final String TAG = SlideHttpRequest.class.getSimpleName();

    /**
     * Each base URL is passed through ServerUrl.of, and the chosen one is prefixed to a path
     * constant below to form the request URL.
     */
    private static final String URL_HTTPS = ServerUrl.of("https://api.lockscreen.example");
    private static final String URL_HTTPS_BETA = ServerUrl.of("http://dev.lockscreen.example");

    public static final String PATH_SIGN_UP = "/signUp";
    public static final String PATH_SIGN_UP_FACEBOOK = "/facebookSignUp";
    public static final String PATH_SIGN_IN = "/signIn";
    public static final String PATH_SIGN_IN_FACEBOOK = "/facebookSignIn";
    public static final String PATH_GUEST_SIGN_IN = "/guestSignIn";
    public static final String PATH_CANCEL = "/cancel";
    public static final String PATH_BUY = "/buy";

    public static final String PATH_BUY_THEME = "/buyTheme";
    public static final String PATH_BUY_SCRATCH = "/buyScratch";
    public static final String PATH_REDEEM_SCRATCH_REWARD = "/redeemScratchReward";
    public static final String PATH_CLAIM_SCRATCH_REWARD = "/claimScratchReward";

    public static final String PATH_REFUND = "/refund";
    public static final String PATH_REGISTER_DEVICE = "/registerDevice";
    public static final String PATH_UNREGISTER = "/unregister";
    public static final String PATH_RENEW_SESSION_KEY = "/renewSessionKey";
    public static final String PATH_RESEND_CONFIRM = "/resendConfirm";
    public static final String PATH_CONFIRM_EMAIL = "/checkRealization";
    public static final String PATH_CHECK_INBOX = "/checkInbox";
    public static final String PATH_PING_DAILY = "/pingDaily";

    public static final String PATH_GET_PRODUCTS = "/getProducts";
    public static final String PATH_GET_THEMES = "/getThemes";
    public static final String PATH_GET_INBOX = "/getInbox";
    public static final String PATH_GET_SCRATCH_REWARDS = "/getScratchRewards";
    public static final String PATH_GET_REFERRAL_EVENT = "/getReferralEvent";

    public static final String PATH_GET_FEED = "/getFeed";
    public static final String PATH_GET_OFFERS = "/getOffers";
    public static final String PATH_GET_LAB = "/getLab";
    public static final String PATH_GET_STORES = "/getStores";

    public static final String PATH_TRACK_CAMPAIGN = "/trackCampaign";

    public static final String PATH_CONFIG = "/configs";
    public static final String PATH_INFORMAL_ME = "/informalMe";
    public static final String PATH_ME = "/me";
    public static final String PATH_MODIFY = "/modifyProfile";
    public static final String PATH_URGENT_NOTICE = "/getUrgentNotice";

    public static final String PATH_TRACK = "/track";

    public static final String PATH_PRIVACY_POLICY = "/policies/privacy";

    /**
     * A complete address rather than a path, so it is never joined to a base URL.
     */
    public static final String URL_FAQ = "https://www.lockscreen.example/faq";

    /**
     * Names of the parameters that getParams adds to every request.
     */
    private static final String KEY_CLIENT_KEY = "clientKey";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_TIMEZONE = "timeZone";
    private static final String KEY_VERSION = "versionCode";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_CARRIER = "carrier";

    /**
     * -1 means not looked up yet; after a failed lookup it stays -1, so the lookup is tried again
     * on the next request.
     */
    private static int packageVersionCode = -1;

    /**
     * Carrier code cached across requests; it is null until the first getParams, and an empty
     * value is looked up again next time.
     */
    private static String mccMnc;

    public static class Builder extends HttpRequest.Builder {
        /**
         * Swaps the base builder's task for a SlideHttpRequest, so the overrides in this class
         * apply to every request built this way.
         */
        public Builder(Context context) {
            super(context);
            httpTask = new SlideHttpRequest(context);
        }

    }

    /**
     * The debug preference is read on every call, so toggling it affects the next request; for
     * example, path "/me" with debug off gives the production base followed by "/me".
     */
    public static HttpRequest.Builder getHttpTaskBuilder(String path) {

        if (!SlidePreferences.getBoolean("KEY_DEBUG_MODE", false)) {
            return new Builder(SlideAppHolder.getInstance().getContext()).setUrl(URL_HTTPS + path);
        } else {
            return new Builder(SlideAppHolder.getInstance().getContext()).setUrl(URL_HTTPS_BETA + path);
        }
    }

    protected SlideHttpRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getSuccessKey() {
        return "retCode";
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = super.getParams();

        // The PackageManager lookup runs at most until it first succeeds, and the result is reused
        // by later requests.
        if (packageVersionCode < 0) {
            try {
                PackageInfo packageInfo = SlideAppHolder.getInstance().getContext().getPackageManager()
                    .getPackageInfo(SlideAppHolder.getInstance().getContext().getPackageName(), 0);

                packageVersionCode = packageInfo.versionCode;
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }

        // Only a positive code is sent; a failed lookup leaves the versionCode parameter out.
        if (packageVersionCode > 0) {
            params.put(KEY_VERSION, String.valueOf(packageVersionCode));
        }

        // Read on every call, so a change of device time zone shows up in the next request.
        params.put(KEY_TIMEZONE, TimeZone.getDefault().getID());
        params.put(KEY_PACKAGE_NAME, SlideAppHolder.getInstance().getContext().getPackageName());

        params.put(KEY_CLIENT_KEY, "");
        params.put(KEY_DEVICE_ID, DeviceInfo.getDeviceId());

        Locale locale = Locale.getDefault();
        // Locale.toString gives forms such as "en_US".
        if (locale != null) {
            params.put(KEY_LOCALE, locale.toString());
        }

        if (StringUtil.isEmpty(mccMnc)) {
            TelephonyManager telephonyManager = ((TelephonyManager) SlideAppHolder.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE));
            // getNetworkOperator returns the numeric MCC followed by the MNC, or an empty string
            // when no network is registered; empty values are not sent.
            mccMnc = telephonyManager.getNetworkOperator();
        }

        if (!StringUtil.isEmpty(mccMnc)) {
            params.put(KEY_CARRIER, mccMnc);
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "getParams() - " + params);
        }

        return params;
    }

    @Override
    protected void handleFailResponse(int statusCode, DefaultHttpResponse response, Throwable e) {

        Logger.info(TAG, "handleFailResponse - " + response);

        // A null response skips the session-code checks and goes straight to the base handling.
        if (response != null) {
            ServerCode serverCode = response.getServerCode();

            switch (serverCode) {
                // The renewal runs asynchronously; the failed request is not retried here, and the
                // base handler still receives the failure.
                case EXPIRED_SESSION_KEY:
                    // The renewal request answering this code itself starts no further renewal.
                    if (!url.endsWith(PATH_RENEW_SESSION_KEY))
                        renewSessionKey();
                    break;

                case REVOKED_SESSION_KEY:
                    // uid and key are read before reset() clears them, then appended to the
                    // revoked message as "[uid:..., key:...]".
                    String uid = SlidePreferences.getStringEncrypt("KEY_ID");
                    String key = SlidePreferences.getSlideSessionKey();
                    SlidePreferences.reset();
                    UiUtils.openStartRevoked(SlideAppHolder.getInstance().getContext(),
                        response.getMessage(), String.format("\n[uid:%s, key:%s]", uid, key));
                    break;
            }
        }

        // Runs after the code-specific handling for every failure, so the base class behaviour
        // still applies.
        super.handleFailResponse(statusCode, response, e);
    }

    @Override
    protected void handleSuccessResponse(int statusCode, DefaultHttpResponse response) {
        super.handleSuccessResponse(statusCode, response);

        Logger.debug(TAG, "handleSuccessResponse - " + response);
    }

    /**
     * sessionKey 갱신을 호출한다.
     */
    void renewSessionKey() {

        // Sends the stored key to the renewal path; if that request fails with an expired key, the
        // path check in handleFailResponse stops a second renewal.
        getHttpTaskBuilder(PATH_RENEW_SESSION_KEY)
            .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
            .build().post(RenewSessionResponse.class, new ResponseHandler<RenewSessionResponse>() {
            @Override
            public void onSuccess(int statusCode, RenewSessionResponse response, String rawResponse) {

                // An empty key in the reply leaves the stored key unchanged.
                if (!StringUtil.isEmpty(response.getSessionKey())) {
                    SlidePreferences.setSlideSessionKey(response.getSessionKey());
                }
            }

            // Failures are ignored; the old key stays stored until a later expiry starts another
            // renewal.
            @Override
            public void onFail(int statusCode, DefaultHttpResponse response, Throwable e) {
            }
        });
    }

    /**
     * Uses a 10-second read timeout and a 15-second connect timeout. The status code is only
     * logged, and for codes of 400 or more getInputStream throws an IOException that propagates to
     * the caller.
     */
    public static String get(String myUrl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(myUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            // Starts the query
            conn.connect();
            int response = conn.getResponseCode();
            Logger.debug(TAG, "The response is: " + response);
            is = conn.getInputStream();

            // Convert the InputStream into a string
            String contentAsString = readIt(is, 500);
            // At most the first 500 chars of the body are returned; longer bodies are cut off.
            return contentAsString;

        } finally {
            // The stream is closed whether or not reading succeeded; it stays null when the
            // connection fails before it is obtained.
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Reads until len chars have been read or the stream ends; the returned string holds only the
     * chars actually read.
     */
    public static String readIt(InputStream stream, int len) throws IOException {
        Reader reader = null;
        // The reader is not closed here; the caller, which owns the stream, closes it.
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        int total = 0;
        int n;
        // One read may return fewer chars than asked, hence the loop: with len 500, reads of 300
        // and then 200 stop at total 500, while a stream ending after 120 chars returns those 120.
        while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
            total += n;
        }
        return new String(buffer, 0, total);
    }

    /**
     * Returns the value cached by getParams, which is null before the first request builds its
     * parameters.
     */
    public static String getMccMnc(){
        return mccMnc;
    }
}
