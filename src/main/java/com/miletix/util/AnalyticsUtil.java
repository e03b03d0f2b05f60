/*
 * Thin static wrappers over Firebase Analytics: each call gets the shared FirebaseAnalytics
 * instance for the given context and forwards an event or a user property to it.
 * setInitialUserProperties seeds a new account's profile. It records the trial flag and the signup
 * time, marks the user active and logged in, and sets every last-activity property to "0".
 */
package com.miletix.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {
    public static void logEvent(Context context, String event) {
        // Delegates with null params, so the event is logged with no parameters.
        logEventWithParams(context, event, null);
    }

    public static void logEventWithParams(Context context, String event, Bundle params) {
        // Only this method checks for a null context: such an event is dropped quietly. The
        // property setters below pass the context straight to getInstance.
        if (context == null) {
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(event, params);
    }

    public static void setUserProperty(Context context, String name, String value){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty(name, value);
    }

    public static void setInitialUserProperties(Context context, boolean isTrial){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // User property values are strings, so the flag is written as text; for example, isTrial
        // true becomes "1".
        firebaseAnalytics.setUserProperty("is_trial", isTrial?"1":"0");
        // Stores whatever DateUtil.nowSeconds returns, written as a decimal string.
        firebaseAnalytics.setUserProperty("signup_time", Integer.toString(DateUtil.nowSeconds()));
        firebaseAnalytics.setUserProperty("last_offerwall_view", "0");
        firebaseAnalytics.setUserProperty("last_offerwall_click", "0");
        firebaseAnalytics.setUserProperty("last_offerwall_view", "0");
        firebaseAnalytics.setUserProperty("last_ad_click", "0");
        firebaseAnalytics.setUserProperty("last_feed_swipe", "0");
        firebaseAnalytics.setUserProperty("last_referral_click", "0");
        firebaseAnalytics.setUserProperty("last_purchase", "0");
        firebaseAnalytics.setUserProperty("is_active", "1");
        firebaseAnalytics.setUserProperty("is_logout", "0");
    }
}
