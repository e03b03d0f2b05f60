/*
 * Banner view for a VAST video creative. It holds the VAST JSON array, records device parameters,
 * raw dimensions and consent state in PreferenceStore2, and creates a Moat tracker up front when
 * moat is enabled. The page gets its configuration from getAd, while initMoat, callJavascript,
 * pauseAd and resumeAd run script on the handler's looper. Pausing halts the WebView first and
 * then queues the page's pause hook; resuming queues the page's hook before the WebView restarts.
 */
package com.bravotra.android.core.webview;

import android.content.Context;

import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdvertisingIdManager2;
import com.bravotra.android.core.PreferenceStore2;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.moat.MoatHelper;
import com.bravotra.android.core.util.GuardedTask;

import app.webview.JsAdCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerVideoTag extends AdWebView {

  /**
   * Text of a JSON array; getAd and initMoat parse it and give up softly on bad input.
   */
  String vastJson;
  WebAdTracker moatTracker;

  public BannerVideoTag(Context context, String deviceParams, String innerHtml, int width, int height, String vastJson, String placementId, String adUnitId, boolean moat, AdPageListener listener) throws Exception {
    super(context, width, height, innerHtml, placementId, adUnitId, moat, listener);
    this.vastJson = vastJson;
    addJavascriptInterface(new JsAdCallbacks(this), "bravotra");
    // Unlike the HTML banner, the raw width and height are stored rather than a matched size.
    PreferenceStore2.getInstance(this.context).setDeviceParams(this.context, deviceParams);
    PreferenceStore2.getInstance(this.context).setAdSpaceDimensions(width, height, this.adUnitId);
    PreferenceStore2.getInstance(this.context).setGdprConsent(this.context);
    if (moatEnabled)
      moatTracker = MoatHelper.createWebAdTracker2(this);
  }

  /**
   * The video starts muted and not fullscreen. If vastJson does not parse, the object comes back
   * with no keys, because "vastArray" is put first and the exception skips the rest.
   */
  public JSONObject getAd() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("vastArray", new JSONArray(vastJson));
      jsonObject.put("muted", true);
      jsonObject.put("fullscreen", false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Same moat_init call as the HTML banner, but it passes the VAST array. It does nothing when the
   * constructor created no tracker.
   */
  public void initMoat() {
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        if (moatEnabled) {
          if (moatTracker != null) {
            moatTracker.startTracking();
            AdvertisingIdManager2 advertisingIdManager2 = AdvertisingIdManager2.getInstance(context);
            final String pkg = advertisingIdManager2.getPackageName();
            String safeVast;
            try {
              safeVast = vastJson == null ? "null" : new JSONArray(vastJson).toString();
            } catch (JSONException e) {
              e.printStackTrace();
              return;
            }
            String script = "window.moat_init('" + InterstitialVideoTag.jsStringContent(adUnitId) + "', '" + InterstitialVideoTag.jsStringContent(pkg) + "' ," + safeVast + " );";
            evaluateJavascript(script, null);
          }
        }
      }
    });
  }


  /**
   * param is inserted verbatim, and the callback gets "ok" once the script is submitted, not when
   * it finishes. The full script, argument included, goes to the verbose log.
   */
  public void callJavascript(final String method, final String s, final String callback) {
    final String script = String.format("%s(%s)", method, s);
    SdkLog.verbose("BravotraSDK", "dbg: ### ==> BannerVideoTag calls " + script);
    if (Thread.currentThread() == handler.getLooper().getThread()) {
      evaluateJavascript(script, null);
      if (callback != null) {
        SdkLog.verbose("BravotraSDK", "dbg: ### <== BannerVideoTag calls callCallback for " + method + " ###");
        WebBridge bridge = WebBridge.getInstance();
        bridge.callFunction(callback, null, "ok");
      }
    } else {
      handler.post(new Runnable() {
        @Override
        public void run() {
          evaluateJavascript(script, null);
          if (callback != null) {
            SdkLog.verbose("BravotraSDK", "dbg: ### <== BannerVideoTag calls callCallback for " + method + " ###");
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
   * onPause runs on the calling thread. The page hook runs later on the looper and does nothing
   * when the page defines no window.pause.
   */
  public void pauseAd() {
    onPause();
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        loadUrl("javascript:if(window.pause) window.pause();");
      }
    });
  }

  /**
   * Both steps are posted, so the page's resume hook is queued before the WebView itself resumes.
   */
  public void resumeAd() {
    handler.post(new GuardedTask(context) {
      @Override
      public void execute() {
        loadUrl("javascript:if(window.resume) window.resume();");
        onResume();
      }
    });
  }

  @Override
  public void onAdEvent(String moduleEvent) {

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
   * Clicks from video banners are reported under the same "BannerListener.Clicked" event as HTML
   * banners.
   */
  @Override
  public String getAdType() {
    return "Banner";
  }
}
