/*
 * Banner view that renders an HTML creative. After the base class has begun loading the page, the
 * constructor adds a "bravotra" JavaScript bridge and starts the Moat analytics library when the
 * context is an Activity. It also stores device parameters, a matched ad size and consent state in
 * PreferenceStore2. Tracking runs only when initMoat is called while moatEnabled is true; the base
 * receives false, so setMoatSupported must first see "moat":1. Script from initMoat and
 * callJavascript is evaluated on the handler's looper.
 */
package com.bravotra.android.core.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.webkit.WebView;

import com.moat.analytics.mobile.mat.MoatAnalytics;
import com.moat.analytics.mobile.mat.MoatFactory;
import com.moat.analytics.mobile.mat.MoatOptions;
import com.moat.analytics.mobile.mat.TrackerListener;
import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdvertisingIdManager2;
import com.bravotra.android.core.PreferenceStore2;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.util.AdSizeMatcher;
import com.bravotra.android.core.util.GuardedTask;

import app.webview.JsAdCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerHtmlTag extends AdWebView {
  private String moatParams;
  WebAdTracker moatTracker = null;

  public BannerHtmlTag(Context context, String deviceParams, int width, int height, String innerHtml, String placementId, String adUnitId, AdPageListener listener) throws Exception {
    super(context, width, height, innerHtml, placementId, adUnitId, false, listener);
    AdvertisingIdManager2.getInstance(this.context);
    addJavascriptInterface(new JsAdCallbacks(this), "bravotra");
    html = innerHtml;
    setupMoat();
    setDefaultParams(deviceParams);
  }

  /**
   * Starts the library only for Activity contexts, with advertising-ID and location collection
   * disabled. A NoClassDefFoundError, thrown when the library classes are absent at runtime, is
   * logged and ignored.
   */
  private static void startMoat(Context context) {
    if (context instanceof Activity) {
      try {
        MoatOptions options = new MoatOptions();
        options.disableAdIdCollection = true;
        options.disableLocationServices = true;
        MoatAnalytics.getInstance().start(options, ((Activity) context).getApplication());
        SdkLog.debug("startMoat", "Starting MoatAnalytics");
      } catch (NoClassDefFoundError e) {
        SdkLog.verbose("startMoat", "NO MOAT!!!");
      }
    }
  }

  /**
   * Returns null when the Moat classes are absent at runtime. The listener only logs tracking
   * state changes.
   */
  private static WebAdTracker createMoatTracker(WebView webView) {
    try {
      WebAdTracker moatTracker = MoatFactory.create().createWebAdTracker(webView);
      moatTracker.setListener(new TrackerListener() {
        @Override
        public void onTrackingStarted(String s) {
          SdkLog.debug("createMoatTracker", "MOAT Tracking started: " + s);
        }

        @Override
        public void onTrackingFailedToStart(String s) {
          SdkLog.debug("createMoatTracker", "MOAT Tracking failed to start: " + s);
        }

        @Override
        public void onTrackingStopped(String s) {
          SdkLog.debug("createMoatTracker", "MOAT Tracking stopped: " + s);
        }
      });
      return moatTracker;
    } catch (NoClassDefFoundError e) {
      return null;
    }

  }

  /**
   * Payload read by the page: dimensions, moatParams parsed under "json", and no close button. A
   * JSONException is printed and whatever keys were already put are returned.
   */
  public JSONObject getAd() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("width", width);
      jsonObject.put("height", height);
      jsonObject.put("json", new JSONObject(moatParams));
      jsonObject.put("closeButton", false);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Posted to the main looper. When moatEnabled, it starts tracking, then calls window.moat_init
   * with the ad unit ID and package name passed through jsStringContent. The third argument is
   * moatParams re-serialized by JSONObject, or the literal null. If moatParams does not parse, no
   * script runs, but tracking has already started.
   */
  public void initMoat() {
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        if (moatEnabled) {
          startMoatTracking();
          AdvertisingIdManager2 advertisingIdManager2 = AdvertisingIdManager2.getInstance(context);
          String packageName = advertisingIdManager2.getPackageName();
          String safeParams;
          try {
            safeParams = moatParams == null ? "null" : new JSONObject(moatParams).toString();
          } catch (JSONException e) {
            e.printStackTrace();
            return;
          }
          String s = "window.moat_init('" + InterstitialVideoTag.jsStringContent(adUnitId) + "', '" + InterstitialVideoTag.jsStringContent(packageName) + "' ," + safeParams + " );";
          evaluateJavascript(s, null);
        }
      }
    });
  }

  /**
   * Builds "method(param)" with param inserted verbatim, so param must already be valid
   * JavaScript; method "setVolume" with param "0.5" gives setVolume(0.5). The script runs at once
   * on the looper thread and is posted from any other thread. Either way the callback gets "ok" as
   * soon as evaluateJavascript returns, which does not wait for the script's result.
   */
  public void callJavascript(final String method, final String param, final String callback) {
    final String script = String.format("%s(%s)", method, param);
    if (Thread.currentThread() == handler.getLooper().getThread()) {
      evaluateJavascript(script, null);
      if (callback != null) {
        WebBridge bridge = WebBridge.getInstance();
        bridge.callFunction(callback, null, "ok");
      }
    } else {
      handler.post(new Runnable() {
        @Override
        public void run() {
          evaluateJavascript(script, null);
          if (callback != null) {
            SdkLog.verbose("BravotraSDK", "dbg: ### <== BannerHtmlTag calls callCallback for " + method + " ###");
            WebBridge bridge = WebBridge.getInstance();
            bridge.callFunction(callback, null, "ok");
          }
        }
      });
    }
  }

  public void destroyAd() {
    this.destroy();
  }

  /**
   * moatTracker stays null when the library is missing, and then no tracking starts.
   */
  void startMoatTracking() {
    moatTracker = createMoatTracker(this);
    if (moatTracker != null) {
      moatTracker.startTracking();
    }
  }

  protected void setupMoat() {
    startMoat(this.context);
  }

  /**
   * AdSizeMatcher picks a size from the requested width and height, and that size, not the raw
   * dimensions, is saved as the ad space for adUnitId. "useMoat" is stored as "true" whatever
   * moatEnabled holds.
   */
  void setDefaultParams(String deviceParams) {
    Point point;
    point = AdSizeMatcher.findBestSize(new Point(width, height), false);
    PreferenceStore2.getInstance(context).setDeviceParams(context, deviceParams);
    PreferenceStore2.getInstance(context).putString2("useMoat", "true");
    PreferenceStore2.getInstance(context).setAdSpace(point.x, point.y, adUnitId);
    PreferenceStore2.getInstance(context).setGdprConsent(context);
  }

  /**
   * Only ever turns Moat on: it needs the key moat with integer value 1. Any other value, or
   * malformed JSON, leaves the flag unchanged.
   */
  void setMoatSupported(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      if (jsonObject.has("moat") && jsonObject.getInt("moat") == 1) moatEnabled = true;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Base lifecycle hooks have no effect for this banner.
   */
  @Override
  public void onAdEvent(String s) {

  }

  @Override
  public void onAdClosed() {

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

  /**
   * A constant, since the base constructor calls this before this class's fields are set.
   */
  @Override
  public String getAdType() {
    return "Banner";
  }
}
