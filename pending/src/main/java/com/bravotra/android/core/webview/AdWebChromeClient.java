/*
 * Gives ad web content limited window and dialog handling. On KitKat and older, a popup from a
 * user gesture gets a fresh WebView, and its AdWebViewClient reports the popup's first page load
 * back through this client. JavaScript alert, confirm and prompt dialogs are all cancelled without
 * showing.
 */
package com.bravotra.android.core.webview;

import android.os.Build;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {
  final AdWebView adWebView;
  final AdWebView webView;

  AdWebChromeClient(AdWebView adWebView, AdWebView webView) {
    this.adWebView = adWebView;
    this.webView = webView;
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    // Only a user-initiated, non-dialog request at API 19 or below takes this branch; every other
    // request falls to the default handling.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !isDialog && isUserGesture) {
      WebView newWebView = new WebView(adWebView.context);
      newWebView.setWebViewClient(new AdWebViewClient(this));
      WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
      transport.setWebView(newWebView);
      resultMsg.sendToTarget();
      return true;
    }
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    // Cancelling and returning true marks the dialog as handled, so nothing is shown; the confirm
    // and prompt handlers below do the same.
    result.cancel();
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
    result.cancel();
    return true;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
    result.cancel();
    return true;
  }

}
