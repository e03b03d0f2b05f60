/*
 * Abstract WebView base for ad creatives. The constructor starts an analytics session and stores
 * the ad parameters. Through initLayout it then sizes the view, enables JavaScript, DOM storage
 * and unprompted media playback, registers four JavaScript bridges and starts loading the HTML.
 * Subclasses supply the ad payload, type string and Moat setup. The page listener hears about the
 * first finished page only, and a navigation is reported as a click only after the user has
 * touched the view.
 */
package com.bravotra.android.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bravotra.android.core.analytics.AnalyticsManager;
import com.bravotra.android.core.analytics.ErrorLogger;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.util.DensityUtils;

import app.webview.AdJsonBridge;
import app.webview.JsCallDispatcher;
import app.webview.PreferenceBridge;
import app.webview.SystemBridge;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public abstract class AdWebView extends WebView {
  boolean moatEnabled;
  String html, placementId, adUnitId;
  Context context;
  int width, height;
  // Bound to the main looper of context; subclasses post their JavaScript and lifecycle work
  // through it.
  Handler handler;
  // Makes onPageFinished call listener.onPageLoaded at most once per view, even when later loads
  // finish.
  boolean pageLoaded;

  // initLayout runs at the end of this constructor, before any subclass constructor body. So
  // getAdType, which is called while the bridges and WebViewClient are set up, must not depend on
  // subclass fields. listener is assigned before initLayout even though its field is declared
  // below.
  public AdWebView(final Context context, int width, int height, String html, String placementId, String adUnitId, boolean moatEnabled, AdPageListener listener) throws Exception {
    super(context);
    AnalyticsManager.getInstance().startSession(context, adUnitId, null);
    ErrorLogger.init(context);
    this.pageLoaded = false;
    this.placementId = placementId;
    this.html = html;
    this.adUnitId = adUnitId;
    this.context = context;
    this.width = width;
    this.height = height;
    this.handler = new Handler(this.context.getMainLooper());
    this.moatEnabled = moatEnabled;
    this.listener = listener;
    initLayout();
  }

  AdPageListener listener;

  public abstract void onAdEvent(String s);

  public abstract void onAdClosed();

  public abstract void onAdPause();

  public abstract void onAdMessage(String s);

  public abstract void onAdResume();

  public abstract JSONObject getAd();

  public abstract String getAdType();

  public abstract void initMoat();

  private void setWebViewSettings(final AdWebView webView) {
    webView.setBackgroundColor(Color.TRANSPARENT);
    // Remote content debugging is turned on only for debuggable apps on KitKat and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    if (Build.VERSION.SDK_INT >= 21)
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      webView.getSettings().setSupportMultipleWindows(true);
    }
    // Page scripts reach these objects by the names Android, MFXController, MFXSystem and
    // MFXStorage, so the names are part of the page contract.
    addJavascriptInterface(new AdJsonBridge(this), "Android");
    addJavascriptInterface(new JsCallDispatcher(context, placementId, getAdType()), "MFXController");
    addJavascriptInterface(new SystemBridge(context), "MFXSystem");
    addJavascriptInterface(new PreferenceBridge(context), "MFXStorage");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        if (webView.pageLoaded) return;
        webView.pageLoaded = true;
        if (listener != null) listener.onPageLoaded(webView);
      }

      // Always returns true, so the WebView itself never navigates. Before the first touch, loads
      // are dropped silently; after it, each URL is sent as a "<type>Listener.Clicked" event, for
      // example "BannerListener.Clicked".
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!webView.touched) return true;
        WebBridge.sendEventWithParam(context, placementId, getAdType() + "Listener.Clicked", "url", url);
        return true;
      }
    });
    webView.setWebChromeClient(new AdWebChromeClient(this, webView));
    // Returning false lets the touch still reach the WebView for scrolling and taps.
    webView.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        webView.touched = true;
        return false;
      }
    });
    loadHtml(html);
  }

  // Set by the first touch and never reset.
  boolean touched = false;

  // Loads the markup as base64 without padding with the text/html type. A null html loads a
  // minimal empty page instead.
  public void loadHtml(String html) {
    this.html = html;
    loadData(Base64.encodeToString((html == null ? "<html><body></body></html" : html).getBytes(), Base64.NO_PADDING), "text/html", "base64");
  }

  // Converts the stored width and height through DensityUtils.dpToPx before building the
  // RelativeLayout params.
  protected void initLayout() {
    int width = DensityUtils.dpToPx(this.width, context), height = DensityUtils.dpToPx(this.height, context);
    setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    setWebViewSettings(this);
  }

  public interface AdPageListener {
    void onPageLoaded(AdWebView adWebView);
  }

}
