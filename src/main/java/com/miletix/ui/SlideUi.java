package com.miletix.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.miletix.network.DefaultHttpResponse;

/**
 * The screen helpers under the names the older screens call them; the work is done by UiUtils.
 */
public class SlideUi {

    public static void handleNetworkError(DefaultHttpResponse response, View view) {
        UiUtils.showErrorSnackbar(response, view);
    }

    public static void goBrowser(Context context, String url) {
        UiUtils.openUrl(context, url);
    }

    public static void goStart(Context context) {
        UiUtils.openStart(context);
    }

    public static void goOfferwall(Context context) {
        UiUtils.openOfferwall(context);
    }

    public static String getMoneyFormat(int value) {
        return UiUtils.formatInt(value);
    }

    public static void showTrialModeSnackbar(Context context, View view) {
        UiUtils.showTrialSignupSnackbar(context, view);
    }

    public static boolean isActivityFinished(Activity activity) {
        return UiUtils.isActivityGone(activity);
    }
}
