package com.zenvitec.buzzscreen.sdk.cardview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Watches a card-view web view: page start, progress and finish go to the PageLoadListener, and a
 * full-screen custom view (video) is shown in the given layout until back is pressed.
 */
public class CardViewWebWrapper {
    private final FrameLayout fullscreenLayout;
    private final CustomViewListener customViewListener;
    private PageLoadListener pageLoadListener;
    private int progress;
    private boolean htmlLoaded;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public CardViewWebWrapper(Activity activity, CardViewWebView webView, FrameLayout fullscreenLayout, CustomViewListener customViewListener) {
        this.fullscreenLayout = fullscreenLayout;
        this.customViewListener = customViewListener;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                htmlLoaded = false;
                if (pageLoadListener != null) {
                    pageLoadListener.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                htmlLoaded = true;
                if (pageLoadListener != null) {
                    pageLoadListener.onFinish();
                    pageLoadListener.onHtmlLoaded();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                if (pageLoadListener != null) {
                    pageLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                CardViewWebWrapper.this.fullscreenLayout.addView(view);
                CardViewWebWrapper.this.fullscreenLayout.setVisibility(View.VISIBLE);
                CardViewWebWrapper.this.customViewListener.onShowCustomViewCalled();
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        fullscreenLayout.removeView(customView);
        fullscreenLayout.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewListener.onHideCustomViewCalled();
    }

    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isHtmlLoaded() {
        return htmlLoaded;
    }

    /** True when back closed a full-screen custom view. */
    public boolean onBackPressed() {
        if (customView != null) {
            hideCustomView();
            return true;
        }
        return false;
    }

    public interface CustomViewListener {
        void onShowCustomViewCalled();

        void onHideCustomViewCalled();
    }

    public interface PageLoadListener {
        void onStart();

        void onFinish();

        void onHtmlLoaded();

        void onProgress(int progress);
    }
}
