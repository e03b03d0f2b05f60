package com.zenvitec.buzzcore.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvitec.buzzcore.utils.BuzzUtils;

/**
 * The web view HTML creatives are shown in: common settings, pages stay inside it.
 */
public class BuzzWebView extends WebView {
    private static final String BLANK = "about:blank";

    @SuppressLint("SetJavaScriptEnabled")
    public static BuzzWebView create(Context context) {
        BuzzWebView webView = new BuzzWebView(context);
        BuzzUtils.getCommonWebSettings(webView.getSettings());
        webView.setWebViewClient(new WebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        return webView;
    }

    public BuzzWebView(Context context) {
        super(context);
    }

    /**
     * Shows html; null unloads the page.
     */
    public void loadOnUpdate(String html) {
        if (html == null) {
            loadUrl(BLANK);
        } else {
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
