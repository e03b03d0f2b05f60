/*
 * Holds web views by identifier between the ad and the activity. Entries are pruned only once
 * their view is destroyed, which is checked on every put and then hourly (3,600,000 ms) while any
 * entries remain.
 */
package com.zenvitec.core.interstitialad

import android.os.Handler
import com.zenvitec.core.view.BuzzWebView2
import java.util.Collections

internal object WebViewCache {
    private val webViewCache = Collections.synchronizedMap(HashMap<String, BuzzWebView2>())
    private val handler = Handler()
    private val cleanupTask = Runnable {
        removeExpired()
    }

    @Synchronized
    private fun removeExpired() {
        val iterator = webViewCache.entries.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next().value
            value.takeIf(BuzzWebView2::isDestroyed)?.run {
                iterator.remove()
            }
        }

        if (webViewCache.isNotEmpty()) {
            // Removing callbacks before posting keeps at most one cleanup pending.
            handler.removeCallbacks(cleanupTask)
            handler.postDelayed(cleanupTask, 3600000L)
        }
    }

    fun put(key: String, buzzWebView: BuzzWebView2) {
        removeExpired()
        webViewCache[key] = buzzWebView
    }

    /**
     * Reading does not remove the entry, so a view stays cached until it is destroyed.
     */
    operator fun get(key: String): BuzzWebView2? {
        return webViewCache[key]
    }
}
