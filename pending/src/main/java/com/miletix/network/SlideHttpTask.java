/*
 * Builds and runs HTTP requests against the app's API. getHttpTaskBuilder joins a base address,
 * chosen by whether LogByCodeLab.d() is true, with one of the PATH_ endpoint names, and the nested
 * Builder turns the result into a SlideHttpTask. Every request made this way gets extra parameters
 * from getParams: version code, time zone, device id, locale and carrier code. Replies pass
 * through handleSuccess, where result code 99 starts a separate renewSessionKey request whose
 * returned key is saved in Prefs. The version code and carrier code are cached in static fields,
 * so each is looked up again only while its lookup has produced nothing usable.
 */
package com.miletix.network;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.hovans.android.log.LogByCodeLab;
import com.hovans.android.util.StopWatch;
import com.hovans.android.util.StringUtils;
import com.miletix.ContextHolderReceiver;
import com.miletix.Prefs;
import com.miletix.device.DeviceIdProvider;
import com.miletix.network.protocols.SignInResponse;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SlideHttpTask extends HttpTask {

	private final static String TAG = SlideHttpTask.class.getSimpleName();

	/**
	 * Production base address; URL_HTTPS_BETA below is used instead whenever LogByCodeLab.d() is
	 * true, as decided in getHttpTaskBuilder.
	 */
	private static final String URL_HTTPS = "https://api.lockreward.example";
    private static final String URL_HTTPS_BETA = "http://test.lockreward.example";

	/**
	 * Parameter names that getParams adds to every request.
	 */
	private static final String KEY_TIMEZONE = "timeZone";
    private static final String KEY_LOCALE = "locale";
	private static final String KEY_VERSION = "versionCode";
    private static final String KEY_DEVICE_ID = "deviceId";
	private static final String KEY_CARRIER = "carrier";

    /**
     * Carrier code from TelephonyManager.getNetworkOperator (MCC digits followed by MNC digits),
     * shared by all tasks; it stays empty or null until a lookup returns a value.
     */
    private static String mccMnc;

	/**
	 * Endpoint names; each becomes the single path segment after the base address in
	 * getHttpTaskBuilder.
	 */
	public static final String PATH_SIGN_UP = "signUp";
	public static final String PATH_SIGN_UP_FACEBOOK = "facebookSignUp";
	public static final String PATH_SIGN_IN = "signIn";
	public static final String PATH_SIGN_IN_FACEBOOK = "facebookSignIn";
	public static final String PATH_RESEND_CONFIRM = "resendConfirm";

	public static final String PATH_ME = "me";
	public static final String PATH_MODIFY = "modifyProfile";

	public static final String PATH_REGISTER_DEVICE = "registerDevice";

    public static final String PATH_GET_ADS = "getAd";
    public static final String PATH_GET_PRODUCTS = "getProducts";
    public static final String PATH_GET_THEMES = "getThemes";
    public static final String PATH_GET_FEED = "getFeed";
    public static final String PATH_GET_SCRATCH_CARDS = "getScratchCards";
    public static final String PATH_GET_SCRATCH_REWARDS = "getScratchRewards";

    public static final String PATH_METADATA = "meta";

    public static final String PATH_BUY = "buy";
    public static final String PATH_BUY_THEME = "buyTheme";
    public static final String PATH_BUY_SCRATCH = "buyScratch";
    public static final String PATH_CLAIM_SCRATCH_REWARD = "claimScratchReward";
    public static final String PATH_REDEEM_SCRATCH_REWARD = "redeemScratchReward";

    public static final String PATH_SLIDE = "slide";
    public static final String PATH_TRACK = "track";
    public static final String PATH_TRACK_NEWS = "trackNews";
    public static final String PATH_TRACK_CAMPAIGN = "trackCampaign";
    public static final String PATH_CANCEL = "cancel";
    public static final String PATH_CONVERT = "convert";
    public static final String PATH_REFUND = "refund";
    /**
     * A task built for this endpoint is marked as a renewal task, so a code 99 reply to it does
     * not start yet another renewal.
     */
    public static final String PATH_RENEW_SESSION_KEY = "renewSessionKey";

    public static final String PATH_GET_OFFERS = "getOffers";
    public static final String PATH_GET_STORES = "getStores";
    public static final String PATH_GET_DEALS = "getDeals";

	public static final String PATH_CHECK_INBOX = "checkInbox" ;
	public static final String PATH_GET_INBOX = "getInbox";

    public static final String PATH_URGENT_NOTICE = "getUrgentNotice";

    public static final String PATH_CONFIG_NEWS = "configNews";
    public static final String PATH_GET_NEWS_CATEGORIES = "getNewsCategories";
    public static final String PATH_GET_NEWS_ARTICLES = "getNewsArticles";
    public static final String PATH_GET_NEWS_SOURCES = "getNewsSources";
    public static final String PATH_BOOKMARK_NEWS_ARTICLE = "bookmarkNewsArticle";
    public static final String PATH_FOLLOW_NEWS_SOURCE = "followNewsSource";

    public static final String PATH_GET_REFERRAL_EVENT = "getReferralEvent";

	/**
	 * Cached versionCode of the installed package; -1 means not read yet or the read failed, so
	 * getParams tries again on the next request.
	 */
	private static int VERSION_CODE = -1;

	/**
	 * True when this task calls the renew endpoint itself; handleSuccess checks it so a renewal
	 * cannot trigger another renewal in a loop.
	 */
	private final boolean renewalTask;

	SlideHttpTask(Uri url, boolean useCache) {
		super(url, useCache);
		// Only the last path segment is compared, so base + "/renewSessionKey" matches; a null url
		// leaves this false.
		renewalTask = url != null && PATH_RENEW_SESSION_KEY.equals(url.getLastPathSegment());
	}

	/**
	 * Produces a SlideHttpTask rather than a plain HttpTask, so requests from getHttpTaskBuilder
	 * get the extra parameters and the code 99 handling.
	 */
	static class Builder extends HttpTask.Builder {

		@Override
		public HttpTask build() {
			HttpTask task = new SlideHttpTask(urlBuilder.build(), useCache);
			task.setActivityForProgress(activity);
			return task;
		}

	}

    /**
     * Sends the stored session key to the renew endpoint and, when the reply parsed as
     * SignInResponse has a non-empty key, replaces the stored key. The call is asynchronous, so
     * the response that triggered it is returned before the new key arrives.
     */
    void renewSessionKey() {
        HttpTask task = SlideHttpTask.getHttpTaskBuilder(SlideHttpTask.PATH_RENEW_SESSION_KEY)
                .addParam("sessionKey", Prefs.getSessionKey())
                .build();

        // Request id 0; the callback does not read it.
        task.execute(0, new NetHttpCallback() {

            @Override
            public void onHttpResponse(int requestId, NetResponse response) {
                SignInResponse signInResponse = new Gson().fromJson(response.getResult(), SignInResponse.class);
                // An empty or missing key in the reply leaves the old key in Prefs.
                if (!StringUtils.isEmpty(signInResponse.getSessionKey())) {
                    Prefs.setSessionKey(signInResponse.getSessionKey());
                }
            }

        });
    }

    /**
     * The base class parses the reply first; code 99 then starts a renewal for ordinary tasks
     * while the same response is still returned to the caller. For example, a "me" request
     * answered with 99 calls renewSessionKey, but a renewSessionKey request answered with 99 does
     * not.
     */
    @Override
    NetResponse handleSuccess(String resString) {
        NetResponse response = super.handleSuccess(resString);

        switch (response.getCode()) {
            case 99:
                if (!renewalTask) {
                    renewSessionKey();
                }
                break;
        }

        return response;
    }

	/**
	 * Adds client details to the base parameters on every request; because Map.put is used, each
	 * key set here overwrites a same-named entry already in the map.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = super.getParams();

		// Reads versionCode from PackageManager; any failure is logged and leaves -1, so the
		// parameter is simply left out.
		if (VERSION_CODE < 0) {
            try {
                VERSION_CODE = ContextHolderReceiver.getInstance().getContext()
                        .getPackageManager().getPackageInfo(ContextHolderReceiver.getInstance().getContext().getPackageName(), 0).versionCode;
            } catch (Throwable e) {
                LogByCodeLab.e(e);
            }
        }

        // Only a positive code is sent; 0 or the -1 marker omits versionCode.
        if (VERSION_CODE > 0) {
            params.put(KEY_VERSION, String.valueOf(VERSION_CODE));
        }

        // When LogByCodeLab.d() is true, a non-empty "KEY_VERSION_CODE" preference replaces the
        // real code, e.g. a stored "120" is sent even if the package reports 135.
        if (LogByCodeLab.d()) {
            String tempVersionCode = Prefs.getString("KEY_VERSION_CODE", null);
            if (! StringUtils.isEmpty(tempVersionCode)) {
                params.put(KEY_VERSION, tempVersionCode);
            }
        }

		params.put(KEY_TIMEZONE, TimeZone.getDefault().getID());
        params.put(KEY_DEVICE_ID, DeviceIdProvider.getDeviceId());

        Locale locale = Locale.getDefault();
        if (locale != null) {
            params.put(KEY_LOCALE, locale.toString());
        }

        // Times the carrier lookup only when LogByCodeLab.d() is true.
        if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() mccMnc");
        // Queried only while the cache is empty, so a device reporting no operator (empty string)
        // is asked again on every request.
        if (StringUtils.isEmpty(mccMnc)) {
            TelephonyManager manager = (TelephonyManager) ContextHolderReceiver.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            mccMnc = manager.getNetworkOperator();
        }

        if (! StringUtils.isEmpty(mccMnc)) {
            params.put(KEY_CARRIER, mccMnc);
        }
        if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() mccMnc");

		return params;
	}

    /**
     * Base address is URL_HTTPS_BETA when LogByCodeLab.d() is true, else URL_HTTPS; the path
     * follows a slash, e.g. PATH_ME gives base + "/me".
     */
    public static HttpTask.Builder getHttpTaskBuilder(String path) {
        return new Builder()
                .setUrl(
                        (LogByCodeLab.d() ? URL_HTTPS_BETA : URL_HTTPS) + "/" + path
                );
    }

    /**
     * Returns the cached carrier code, which stays unset until some task has run getParams.
     */
    public static String getMccMnc() {
        return mccMnc;
    }

}
