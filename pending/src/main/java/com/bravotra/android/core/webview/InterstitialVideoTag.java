/*
 * Full-screen video ad view built on AdWebView. It exposes a JsAdCallbacks bridge to page script,
 * stores device, size and consent settings in PreferenceStore2, and can set up a Moat tracker.
 * Page-facing actions such as Moat init, pause, resume and close are posted to the inherited
 * handler inside GuardedTask, so a failure is logged rather than thrown. callJavascript runs
 * inline when already on the handler's looper thread. Closing stops Moat tracking and finishes the
 * hosting activity.
 */
package com.bravotra.android.core.webview;

import android.app.Activity;

import com.moat.analytics.mobile.mat.WebAdTracker;

import app.webview.JsAdCallbacks;

import com.bravotra.android.core.AdvertisingIdManager2;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.PreferenceStore2;
import com.bravotra.android.core.bridge.BravotraWebBridge;
import com.bravotra.android.core.moat.MoatHelperAlt;
import com.bravotra.android.core.util.GuardedTask;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.JsonObject;

import java.util.HashMap;

public class InterstitialVideoTag extends AdWebView {

    Activity activity;
    String vastXml;
	/**
	 * vastXml must be JSON array text, because getAd and initMoat both parse it with JsonArray.
	 * context, adUnitId and moatEnabled are not declared here and come from the base class, so the
	 * super call must come before they are read.
	 */
	public InterstitialVideoTag(final Activity activity, String adParams, String adId, int width, int height, String vastXml, String dspCreative, String format, boolean moatEnabled, HashMap<String, String> adInfo, AdPageListener listener) throws Exception {
		super(activity , width, height, adId , dspCreative , format , moatEnabled, listener);

        this.activity = activity;
        this.vastXml = vastXml;

		// bridging
        addJavascriptInterface(new JsAdCallbacks(this), "bravotra");

        PreferenceStore2.getInstance(context).setDeviceParams(context, adParams);
        PreferenceStore2.getInstance(context).setAdSpaceDimensions(width, height, adUnitId);
        PreferenceStore2.getInstance(context).setGdprConsent(context);

        // moatTracker stays null when Moat is off, so each later use checks both moatEnabled and
        // the tracker.
        if(this.moatEnabled) {
            moatTracker = MoatHelperAlt.createWebAdTracker3(this);
        }

	}

     /////////////////////////////
    //-- AdWebView listener   --//
    ///////////////////////////

    @Override
    public void onAdClosed() {
        // Posted so that tracking stops and the activity finishes on the handler's thread;
        // GuardedTask logs any failure instead of crashing the caller.
        handler.post(new GuardedTask(context) {
            @Override
            public void execute() {
                if (moatEnabled && moatTracker != null) {
                    moatTracker.stopTracking();
                }
                // Finishing the host activity is what removes the interstitial, and it happens
                // even when Moat is off.
                activity.finish();
            }
        });
    }

    @Override
    public JsonObject getAd() {
        // If vastXml is not valid JSON array text, the error is printed and an empty object
        // without a vastArray key is returned.
        JsonObject ret = new JsonObject();
        try {
            ret.put("vastArray", new JsonArray(vastXml));
        } catch (JsonException exception) {
            exception.printStackTrace();
        }
        return ret;
    }
    @Override
    public void onAdEvent(String event) {}
    @Override
    public void onAdPause() {}
    @Override
    public void onAdMessage(String message) {}

    @Override
    public void onAdResume() {}

    @Override
    public String getAdType() { return "Interstitial"; }

    // Moat
    WebAdTracker moatTracker;

    @Override
    public void initMoat() {
        handler.post(new GuardedTask(context) {
            @Override
            public void execute() {
                // Nothing is sent to the page when Moat is off or no tracker was created.
                if (moatEnabled && moatTracker != null) {
                    moatTracker.startTracking();

                    String packageName = AdvertisingIdManager2.getInstance(context).getPackageName();
                    String vastArray;
                    try {
                        // Only parsed and re-serialised JSON is spliced into the script. On a
                        // parse error, tracking has already started but moat_init is never called.
                        vastArray = new JsonArray(vastXml).toString();
                    } catch (JsonException exception) {
                        exception.printStackTrace();
                        return;
                    }
                    // The ad unit id and package name go into single-quoted JS literals after
                    // escaping, while the VAST array is inserted as a raw array literal, giving
                    // for example window.moat_init('ad1', 'com.app' ,[...] );
                    String initString = "javascript:window.moat_init('" + jsStringContent(adUnitId) + "'" + ", '" + jsStringContent(packageName) + "' " + "," + vastArray + " );";
                    InterstitialVideoTag.this.loadUrl(initString);
                }
            }
        });
    }

    static String jsStringContent(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public void reset() {
    }

    /**
     * functionName and param are joined unescaped as functionName(param), so param must already be
     * valid JS. When callbackId is non-null, BravotraWebBridge is sent "ok" as soon as evaluation
     * is issued, not when the script finishes, since no result callback is passed.
     */
    public void callJavascript(final String functionName, final String param, final String callbackId) {
        final String jsCmd = String.format("%s(%s)", functionName, param);
        Logger.verbose("BravotraSDK", "dbg: ### ==> " + "InterstitialVideoTag" + " calls " + jsCmd);

        // run directly when already on the handler's thread, otherwise post to it
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            evaluateJavascript(jsCmd, null);
            if (callbackId != null) {
                Logger.verbose("BravotraSDK", "dbg: ### <== " + "InterstitialVideoTag" + " calls " + "callCallback" + " for " + functionName + " ###");
                BravotraWebBridge.getInstance().callFunction(callbackId, null, "ok");
            }
        } else {
            // From any other thread the same work is posted, so this method returns before the
            // script runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(jsCmd, null);
                    if (callbackId != null) {
                        Logger.verbose("BravotraSDK", "dbg: ### <== " + "InterstitialVideoTag" + " calls " + "callCallback" + " for " + functionName + " ###");
                        BravotraWebBridge.getInstance().callFunction(callbackId, null, "ok");
                    }
                }
            });
        }
    }


    /**
     * Same as onAdClosed: Moat stops and the activity finishes asynchronously.
     */
    public void dismiss() {
        onAdClosed();
    }

    public void notifyBack() {
        loadUrl("javascript:window.OnBack();");
    }

    /**
     * onPause runs at once on the caller's thread, while the page pause is posted; the script
     * checks that window.pause exists, so pages without it are unaffected.
     */
    public void pauseAd() {
        onPause();

        handler.post(new GuardedTask(context) {
            @Override
            public void execute() {
                InterstitialVideoTag.this.loadUrl("javascript:if(window.pause) window.pause();");
            }
        });
    }

    /**
     * The reverse order of pauseAd: the page resume is requested first and onResume follows, both
     * inside the posted task.
     */
    public void resumeAd() {
        handler.post(new GuardedTask(context) {
            @Override
            public void execute() {
                InterstitialVideoTag.this.loadUrl("javascript:if(window.resume) window.resume();");
                onResume();
            }
        });
    }
}
