/*
 * Starts Moat analytics and creates web ad trackers, and keeps the app running when the Moat
 * library classes cannot be loaded: each method catches NoClassDefFoundError and falls back to a
 * log line or a null result. startMoat needs an Activity so it can reach the Application.
 */
package com.bravotra.android.core.moat;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.bravotra.android.core.Logger;
import com.moat.analytics.mobile.mat.MoatAnalytics;
import com.moat.analytics.mobile.mat.MoatFactory;
import com.moat.analytics.mobile.mat.MoatOptions;
import com.moat.analytics.mobile.mat.TrackerListener;
import com.moat.analytics.mobile.mat.WebAdTracker;

public class MoatHelperAlt {
    public static void startMoat(Context context) {
        // Any other kind of context is ignored without a log.
        if (context instanceof Activity) {
            try {
                // Specify Moat options
                MoatOptions options = new MoatOptions();
                options.disableAdIdCollection=true;
                options.disableLocationServices=true;

                // Starts moat
                MoatAnalytics.getInstance().start(options, ((Activity) context).getApplication());
                Logger.debug("startMoat", "Starting MoatAnalytics");
            } catch (NoClassDefFoundError e) {
                Logger.verbose("startMoat", "NO MOAT!!!");
            }
        }
    }

    /**
     * Returns null when the Moat classes are missing, so callers must check for null.
     */
    public static WebAdTracker createWebAdTracker3(WebView webview) {
        try {
            WebAdTracker tracker = MoatFactory.create().createWebAdTracker(webview);
            // Tracker events are not used
            tracker.setListener(new TrackerListener() {
                @Override
                public void onTrackingStarted(String s) {
                }

                @Override
                public void onTrackingFailedToStart(String s) {
                }

                @Override
                public void onTrackingStopped(String s) {
                }
            });

            return tracker;
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
