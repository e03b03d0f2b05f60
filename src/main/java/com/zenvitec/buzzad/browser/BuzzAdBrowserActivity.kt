package com.zenvitec.buzzad.browser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.webkit.WebView
import android.webkit.WebViewClient
import android.app.Activity

/**
 * Shows one landing page with the requested JavaScript bridges; on finishing it reports whether
 * the page stayed open long enough to count as landed.
 */
class BuzzAdBrowserActivity : Activity() {
    private lateinit var webView: WebView
    private var startedAt = 0L
    private var reported = false

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        intent.getStringArrayListExtra(EXTRA_INTERFACES)?.forEach { className ->
            val bridge = Class.forName(className).getConstructor(Context::class.java)
                .newInstance(this) as BuzzAdJavascriptInterface
            webView.addJavascriptInterface(bridge, bridge.name)
        }
        setContentView(webView)
        startedAt = savedInstanceState?.getLong(KEY_STARTED_AT) ?: SystemClock.elapsedRealtime()
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun finish() {
        report()
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_STARTED_AT, startedAt)
    }

    override fun onDestroy() {
        if (!isChangingConfigurations) report()
        webView.destroy()
        super.onDestroy()
    }

    private fun report() {
        if (reported) return
        reported = true
        val landed = SystemClock.elapsedRealtime() - startedAt >= BuzzAdBrowser.LANDING_DURATION_MS
        BuzzAdBrowser.onClosed(intent.getIntExtra(EXTRA_LISTENER_ID, 0), landed)
    }

    companion object {
        const val EXTRA_URL = "com.zenvitec.buzzad.browser.EXTRA_URL"
        const val EXTRA_LISTENER_ID = "com.zenvitec.buzzad.browser.EXTRA_LISTENER_ID"
        const val EXTRA_INTERFACES = "com.zenvitec.buzzad.browser.EXTRA_INTERFACES"
        private const val KEY_STARTED_AT = "startedAt"
    }
}
