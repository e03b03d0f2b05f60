package com.zenvitec.buzzvideo.components.webview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

/**
 * The advertiser's page (the VAST click-through) under the video on the landing screen. It loads
 * the page at once; the screen lays it out by [containerId], and shows, hides, pauses and resumes it.
 */
class WebViewComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    store: Store<T>,
) {
    @SuppressLint("SetJavaScriptEnabled")
    private val webView = WebView(container.context).apply {
        id = ViewCompat.generateViewId()
        visibility = View.GONE
        settings.javaScriptEnabled = true
        // Links and redirects of the page stay in this web view.
        webViewClient = WebViewClient()
    }
    val containerId: Int
        get() = webView.id

    init {
        container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        webView.loadUrl(store.state.buzzVideoState().campaignState.vastClickThrough)
    }

    fun show() {
        webView.visibility = View.VISIBLE
    }

    fun hide() {
        webView.visibility = View.GONE
    }

    fun pause() {
        webView.onPause()
    }

    fun resume() {
        webView.onResume()
    }
}
