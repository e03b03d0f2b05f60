/*
 * Wraps the BuzzAd SDK through static methods. init sets up the SDK once with the app key and
 * optional profile data, and start shows the offer wall only after init has succeeded. The static
 * initialized flag is shared across calls, and destroy clears it so that the next init runs the
 * SDK setup again.
 */
package com.miletix.offerwalls;

import com.miletix.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvitec.buzzad.sdk.BuzzAd;
import com.zenvitec.buzzad.sdk.UserProfile;

public class BuzzAdManager extends OfferwallManager {

    public static final String OFFERWALL_NAME = "BuzzAd";
    private final static String TAG = "BuzzAdManager";
    private final static String APP_KEY = OfferwallConstants.OFFERWALL_BUZZAD_APP_KEY;
    private static boolean initialized = false;

    public static void init(Activity activity, int year, String sex) {
        if (TextUtils.isEmpty(APP_KEY)) {
            Log.w(TAG, "init failed : APP_KEY empty");
            return;
        }

        // initialized is set only after the profile is filled, so any throw in this block leaves
        // it false and a later init call retries.
        if (initialized) return;
        try {
            BuzzAd.init(APP_KEY, activity);
            UserProfile profile = BuzzAd.getUserProfile();
            if (year > 0) {
                profile.setBirthYear(year);
            }
            // Only an exact "M" or "F" reaches the profile; lowercase or other values are skipped.
            if ("M".equals(sex) || "F".equals(sex)) {
                profile.setGender(sex);
            }
            initialized = true;
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void destroy() {
        initialized = false;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(APP_KEY);
    }

    private BuzzAdManager(Context context) {
        super(context);
    }

    public static void start(Activity activity, String beeId) {
        if (!initialized) {
            Log.w(TAG, "start failed : not initialized");
            return;
        }
        BuzzAd.showOfferWall(activity, activity.getString(R.string.offers), beeId);
    }
}
