package com.zenvitec.buzzad.browser

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The SDK's in-app browser for landing pages. open() shows a page in BuzzAdBrowserActivity and
 * reports on close whether the user stayed at least [LANDING_DURATION_MS] (the landing condition
 * of landing rewards); getFragment() gives the same page as a fragment to embed.
 */
class BuzzAdBrowser private constructor(private val context: Context) {

    interface BrowserEventListener {
        fun onClosed(landed: Boolean)
    }

    fun open(url: String, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>, listener: BrowserEventListener?) {
        val id = nextId++
        listener?.let { listeners[id] = it }
        val intent = Intent(context, BuzzAdBrowserActivity::class.java)
            .putExtra(BuzzAdBrowserActivity.EXTRA_URL, url)
            .putExtra(BuzzAdBrowserActivity.EXTRA_LISTENER_ID, id)
            .putExtra(BuzzAdBrowserActivity.EXTRA_INTERFACES, ArrayList(javascriptInterfaces.map { it.name }))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun getFragment(url: String): Fragment = BuzzAdBrowserFragment.newInstance(url)

    companion object {
        const val LANDING_DURATION_MS = 5000L

        private var instance: BuzzAdBrowser? = null
        private var nextId = 1
        private val listeners = HashMap<Int, BrowserEventListener>()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): BuzzAdBrowser =
            instance ?: BuzzAdBrowser(context.applicationContext).also { instance = it }

        internal fun onClosed(listenerId: Int, landed: Boolean) {
            listeners.remove(listenerId)?.onClosed(landed)
        }
    }
}
