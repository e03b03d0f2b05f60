/*
 * Opens the PriviNex offer wall by launching the Intent obtained from OffersActivity.M, and keeps
 * that Intent cached for the current user account. getInstance creates the instance on its first
 * call, and destroy drops it, so the next getInstance starts with an empty cache. isAvailable
 * requires both configured ids to be non-empty.
 */
package com.miletix.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privinex.sdk.ui.OffersActivity;

/**
 * Lazily created singleton that opens the PriviNex offer wall.
 */
public class AdscendManager extends OfferwallManager {

    public static final String OFFERWALL_NAME = "PriviNex";
    public static final String ADWALL_ID = OfferwallConstants.OFFERWALL_ADSCEND_ADWALL_ID;
    private static final String PUBLISHER_ID = OfferwallConstants.OFFERWALL_ADSCEND_PUBLISHER_ID;
    String account;
    Intent intent;
    private static AdscendManager ourInstance;

    public static AdscendManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new AdscendManager(context);
        }
        return ourInstance;
    }

    public static void destroy() {
        ourInstance = null;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(PUBLISHER_ID) && !TextUtils.isEmpty(ADWALL_ID);
    }

    private AdscendManager(Context context) {
        super(context);
    }

    public void start(Activity activity, String userAccount) {
        // A new Intent is requested only when none is cached or the account changed. For example,
        // start(a,"u1") followed by start(b,"u1") reuses the Intent, while start(b,"u2") replaces
        // it.
        if (intent == null || account == null || !account.equals(userAccount)) {
            account = userAccount;
            intent = OffersActivity.M(activity, PUBLISHER_ID, ADWALL_ID, userAccount);
        }

        activity.startActivity(intent);
    }

}
