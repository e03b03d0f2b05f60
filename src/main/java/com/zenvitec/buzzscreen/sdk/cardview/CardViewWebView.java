package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.webkit.WebView;

/** The card view's page: a WebView with JavaScript and DOM storage on. */
public class CardViewWebView extends WebView implements WebViewCompat {
    public CardViewWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
