/*
 * Reports an ad click when a popup page starts loading, using the touched flag on the web view
 * that AdWebChromeClient holds.
 */
package com.bravotra.android.core.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotra.android.core.bridge.WebBridge;

class AdWebViewClient extends WebViewClient {

  final AdWebChromeClient chromeClient;

  AdWebViewClient(AdWebChromeClient chromeClient) {
    this.chromeClient = chromeClient;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (chromeClient.webView.touched) {
      WebBridge.sendEventWithParam(chromeClient.adWebView.context, chromeClient.adWebView.placementId, chromeClient.adWebView.getAdType() + "Listener.Clicked", "url", url);
      // Clearing the flag limits reporting to one event per touch, so later loads aren't counted
      // as clicks.
      chromeClient.webView.touched = false;
    }
    super.onPageStarted(view, url, favicon);
  }
}
