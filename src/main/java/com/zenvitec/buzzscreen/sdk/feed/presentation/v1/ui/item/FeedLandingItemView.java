package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.NestedWebView;

/**
 * One page of the landing's pager: the article's page in a web view, loaded when the page is
 * first shown.
 */
public class FeedLandingItemView extends FrameLayout {
    private final NestedWebView webView;
    private String loadedUrl;

    public FeedLandingItemView(Context context) {
        super(context);
        webView = new NestedWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the url unless it is the one already shown.
     */
    public void loadUrlIfNeeded(String url) {
        if (url == null || url.equals(loadedUrl)) {
            return;
        }
        loadedUrl = url;
        webView.loadUrl(url);
    }
}
