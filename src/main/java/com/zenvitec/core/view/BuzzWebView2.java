package com.zenvitec.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view HTML and script campaigns are rendered in. preload loads the creative; the
 * listener hears whether the page came up, and decides which urls leave for the browser.
 */
public class BuzzWebView2 extends WebView {
    public interface WebViewListener {
        void onAdAvailable();

        void onAdNotAvailable();

        String getUserAgent();

        void onBodyReceived(String body);

        /**
         * True when the url is handled outside (the page is not navigated to it).
         */
        boolean shouldOpenUrl(String url);
    }

    private static final String BLANK = "about:blank";

    private WebViewListener listener;
    private boolean destroyed;
    private boolean loadFailed;
    private boolean creativeLoading;

    @SuppressLint("SetJavaScriptEnabled")
    public BuzzWebView2(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener != null && listener.shouldOpenUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener == null || (BLANK.equals(url) && !creativeLoading)) {
                    return;
                }
                creativeLoading = false;
                if (loadFailed) {
                    listener.onAdNotAvailable();
                } else {
                    listener.onAdAvailable();
                }
            }
        });
    }

    public void setBuzzWebViewListener(WebViewListener listener) {
        this.listener = listener;
        if (listener != null && listener.getUserAgent() != null) {
            getSettings().setUserAgentString(listener.getUserAgent());
        }
    }

    /**
     * Loads the creative: HTML markup, or a script (isJs) wrapped in a page.
     */
    public void preload(String html, boolean isJs) {
        if (html == null || html.isEmpty()) {
            if (listener != null) {
                listener.onAdNotAvailable();
            }
            return;
        }
        String page = isJs ? "<html><body style=\"margin:0\"><script>" + html + "</script></body></html>" : html;
        loadFailed = false;
        creativeLoading = true;
        if (listener != null) {
            listener.onBodyReceived(page);
        }
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
