package com.zenvitec.buzzscreen.sdk.cardview;

/** What the card view needs of its page views: a web view, or IconItem where no web view can be made. */
public interface WebViewCompat {
    boolean canGoBack();

    void goBack();

    String getUrl();

    String getOriginalUrl();

    void loadUrl(String url);

    void onPause();

    void onResume();

    void setBackgroundColor(int color);

    void setVisibility(int visibility);

    int getVisibility();
}
