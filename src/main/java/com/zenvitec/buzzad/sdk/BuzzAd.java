package com.zenvitec.buzzad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvitec.lib.ServerUrl;

/**
 * The BuzzAd offerwall: init with the app key, then showOfferWall opens the offers of the app for
 * a user (identified by the app's own user id) in OfferWallActivity.
 */
public final class BuzzAd {
    static final String OFFERWALL_URL = "https://ad.adplatform.example/offerwall";

    private static String appKey;
    private static Context applicationContext;
    private static final UserProfile userProfile = new UserProfile();

    private BuzzAd() {
    }

    public static synchronized void init(String appKey, Context context) {
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey is empty");
        }
        BuzzAd.appKey = appKey;
        BuzzAd.applicationContext = context.getApplicationContext();
    }

    public static UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * @param title  the title of the offerwall screen
     * @param userId the app's id of the user, which the offers' rewards are credited to
     */
    public static void showOfferWall(Activity activity, String title, String userId) {
        if (appKey == null) {
            throw new IllegalStateException("BuzzAd is not initialized");
        }
        Intent intent = new Intent(activity, OfferWallActivity.class)
                .putExtra(OfferWallActivity.EXTRA_TITLE, title)
                .putExtra(OfferWallActivity.EXTRA_URL, buildOfferWallUrl(userId));
        activity.startActivity(intent);
    }

    static String buildOfferWallUrl(String userId) {
        Uri.Builder builder = Uri.parse(ServerUrl.of(OFFERWALL_URL)).buildUpon()
                .appendQueryParameter("app_key", appKey)
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("device_id", DeviceInfo.md5(DeviceInfo.getAndroidId(applicationContext)))
                .appendQueryParameter("device_model", DeviceInfo.getDeviceModel());
        if (userProfile.getBirthYear() > 0) {
            builder.appendQueryParameter("birth_year", String.valueOf(userProfile.getBirthYear()));
        }
        if (userProfile.getGender() != null) {
            builder.appendQueryParameter("gender", userProfile.getGender());
        }
        return builder.build().toString();
    }
}
