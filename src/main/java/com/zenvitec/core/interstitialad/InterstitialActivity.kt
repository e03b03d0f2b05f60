/*
 * Full-screen host for a preloaded web interstitial. It takes the web view stored in WebViewCache
 * under the broadcast identifier from its intent, sizes the container, and reports show and
 * dismiss through local broadcasts keyed by that identifier. The web view's pause, resume and
 * destroy follow the activity lifecycle.
 */
package com.zenvitec.core.interstitialad

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.baro.R
import com.zenvitec.core.util.DimenUtils
import com.zenvitec.core.view.BuzzWebView2

class InterstitialActivity : AppCompatActivity() {
    private var webView: BuzzWebView2? = null
    private var broadcastIdentifier: String? = null

    private fun applyContentSize() {
        // Both the width and height extras must be non-zero dp values. If either is missing or
        // zero, the container keeps its layout size.
        if (intent.getIntExtra("key_content_width", 0) == 0
                || intent.getIntExtra("key_content_height", 0) == 0) {
            return
        }
        findViewById<FrameLayout>(R.id.ad_container).apply {
            layoutParams.width = DimenUtils.dpToPx(intent.getIntExtra("key_content_width", 0).toFloat())
        }
        findViewById<FrameLayout>(R.id.ad_container).apply {
            layoutParams.height = DimenUtils.dpToPx(intent.getIntExtra("key_content_height", 0).toFloat())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without immersive mode the no-action-bar theme is applied, before setContentView, so the
        // inflated layout uses it.
        if (!intent.getBooleanExtra("key_enable_immersive_mode", false)) {
            setTheme(R.style.Theme_AppCompat_NoActionBar)
        }
        setContentView(R.layout.activity_interstitial)
        applyContentSize()
        broadcastIdentifier = intent.getStringExtra("key_broadcast_identifier")
        // A missing identifier closes the activity at once. A missing cache entry still sends the
        // show broadcast but leaves the container empty.
        broadcastIdentifier?.let {
            webView = WebViewCache.get(it)
            webView?.run { this@InterstitialActivity.findViewById<FrameLayout>(R.id.ad_container)?.addView(this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )) }
            sendBroadcast(this, it, "com.zenvitec.action.interstitial.show")
        } ?: finish()

        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        // The dismiss broadcast makes the matching receiver report the close and unregister
        // itself.
        broadcastIdentifier?.let { sendBroadcast(this, it, "com.zenvitec.action.interstitial.dismiss") }
        findViewById<FrameLayout>(R.id.ad_container).run { removeAllViews() }
        super.onDestroy()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }
}
