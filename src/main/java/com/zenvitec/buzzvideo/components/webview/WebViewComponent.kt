package com.zenvitec.buzzvideo.components.webview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * The advertiser's page (the VAST click-through) under the video on the landing screen. It loads
 * the page at once, and again when the url changes while it follows the store; the screen shows,
 * hides, pauses and resumes it.
 */
class WebViewComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {
    @SuppressLint("SetJavaScriptEnabled")
    private val webView = WebView(container.context).apply {
        id = ViewCompat.generateViewId()
        visibility = View.GONE
        settings.javaScriptEnabled = true
        // Links and redirects of the page stay in this web view.
        webViewClient = WebViewClient()
    }
    private var loadedUrl: String? = null

    init {
        container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        newState(store.state)
    }

    override fun getContainerId(): Int {
        return webView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val clickThroughUrl = state.buzzVideoState().campaignState.vastClickThrough
        if (clickThroughUrl != loadedUrl) {
            loadedUrl = clickThroughUrl
            webView.loadUrl(clickThroughUrl)
        }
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
