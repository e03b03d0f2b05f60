/*
 * Full-screen HTML ad tied to the Activity that hosts it. It records device parameters, dimensions
 * and consent state, may create a Moat tracker, and gives the page its JSON config and
 * close-button flag through getAd. Closing, whether through closeAd or the onAdClosed hook, stops
 * tracking and finishes the Activity on the main looper. onBackPressed forwards the back key to
 * the page's OnBack handler.
 */
package com.bravotra.android.core.webview;

import android.app.Activity;

import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdvertisingIdManager2;
import com.bravotra.android.core.PreferenceStore2;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.moat.MoatHelperAlt;
import com.bravotra.android.core.util.GuardedTask;

import app.webview.JsAdCallbacks;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialHtmlTag extends AdWebView {
  /**
   * These fields hide AdWebView's moatEnabled, and code in this class reads its own copy. Field
   * initializers run after the base constructor, so both start false and are then set from the
   * constructor arguments.
   */
  boolean moatEnabled = false, closeEnabled = false;
  String json;
  /**
   * The same Activity is also the base context; onAdClosed finishes it.
   */
  Activity activity;
  WebAdTracker moatTracker;

  public InterstitialHtmlTag(Activity activity, String deviceParams, String innerHtml, String placementId, String adUnitId, String json, int width, int height, boolean isCloseButtonEnabled, boolean isMoatEnabled, HashMap<String, String> customDimensions, AdPageListener listener) throws Exception {
    super(activity, width, height, innerHtml, placementId, adUnitId, isMoatEnabled, listener);
    this.activity = activity;
    this.json = json;
    this.closeEnabled = isCloseButtonEnabled;
    this.moatEnabled = isMoatEnabled;
    addJavascriptInterface(new JsAdCallbacks(this), "bravotra");
    PreferenceStore2.getInstance(context).setDeviceParams(context, deviceParams);
    PreferenceStore2.getInstance(context).setAdSpaceDimensions(width, height, this.adUnitId);
    PreferenceStore2.getInstance(context).setGdprConsent(context);
    // The tracker exists only when Moat was enabled at construction; initMoat and onAdClosed check
    // it for null.
    if (moatEnabled)
      moatTracker = MoatHelperAlt.createWebAdTracker3(this);
  }

  public void onReady() {
  }

  /**
   * Work is posted to the main looper, where Activity.finish must run. Tracking is stopped only
   * when it is enabled and a tracker exists.
   */
  @Override
  public void onAdClosed() {
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        if (moatEnabled) if (moatTracker != null) moatTracker.stopTracking();
        activity.finish();
      }
    });
  }

  /**
   * json must be JSON object text. Otherwise the exception leaves only width and height in the
   * result, without json or closeButton.
   */
  public JSONObject getAd() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("width", width);
      jsonObject.put("height", height);
      jsonObject.put("json", new JSONObject(json));
      jsonObject.put("closeButton", closeEnabled);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Same moat_init sequence as the banners, with the interstitial's config JSON as the third
   * argument.
   */
  @Override
  public void initMoat() {
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        if (moatEnabled) {
          if (moatTracker != null) {
            moatTracker.startTracking();
            AdvertisingIdManager2 advertisingIdManager2 = AdvertisingIdManager2.getInstance(context);
            final String pkg = advertisingIdManager2.getPackageName();
            String safeJson;
            try {
              safeJson = json == null ? "null" : new JSONObject(json).toString();
            } catch (JSONException e) {
              e.printStackTrace();
              return;
            }
            String script = "window.moat_init('" + InterstitialVideoTag.jsStringContent(adUnitId) + "', '" + InterstitialVideoTag.jsStringContent(pkg) + "' ," + safeJson + " );";
            evaluateJavascript(script, null);
          }
        }
      }
    });
  }


  /**
   * param is inserted verbatim, and the callback gets "ok" once the script is submitted, not when
   * it finishes.
   */
  public void callJavascript(final String method, final String s, final String callback) {
    final String script = String.format("%s(%s)", method, s);
    if (Thread.currentThread() == handler.getLooper().getThread()) {
      evaluateJavascript(script, null);
      if (callback != null) {
        SdkLog.verbose("BravotraSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for " + method + " ###");
        WebBridge bridge = WebBridge.getInstance();
        bridge.callFunction(callback, null, "ok");
      }
    } else {
      handler.post(new Runnable() {
        @Override
        public void run() {
          evaluateJavascript(script, null);
          if (callback != null) {
            SdkLog.verbose("BravotraSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for " + method + " ###");
            WebBridge bridge = WebBridge.getInstance();
            bridge.callFunction(callback, null, "ok");
          }
        }
      });
    }
  }

  /**
   * Takes the same posted path as a close raised by the page.
   */
  public void closeAd() {
    onAdClosed();
  }

  /**
   * Runs window.OnBack inside the page. This method does not finish the Activity itself.
   */
  public void onBackPressed() {
    this.loadUrl("javascript:window.OnBack();");
  }

  @Override
  public void onAdEvent(String s) {

  }

  @Override
  public void onAdPause() {

  }

  @Override
  public void onAdMessage(String s) {

  }

  @Override
  public void onAdResume() {

  }

  @Override
  public String getAdType() {
    return "Interstitial";
  }
}
