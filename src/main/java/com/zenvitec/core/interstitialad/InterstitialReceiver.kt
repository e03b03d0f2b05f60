/*
 * Receives the local show and dismiss broadcasts for one ad and forwards them to the event
 * listener. It ignores any broadcast whose identifier differs from its own.
 */
package com.zenvitec.core.interstitialad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class InterstitialReceiver internal constructor(private val identifier: String,
                                                        private val eventListener: BaseInterstitialAd.EventListener
) : BroadcastReceiver() {
    val intentFilter = IntentFilter()

    init {
        with(intentFilter) {
            addAction("com.zenvitec.action.interstitial.show")
            addAction("com.zenvitec.action.interstitial.dismiss")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val identifier = it.getStringExtra("key_broadcast_identifier")
            // Every registered receiver hears every interstitial broadcast, so this match keeps
            // one ad's events from reaching another ad.
            if (this.identifier != identifier) return

            when (it.action) {
                "com.zenvitec.action.interstitial.show" -> eventListener.onImpression()
                "com.zenvitec.action.interstitial.dismiss" -> {
                    eventListener.onAdClosed()
                    // Dismiss is the last event, so the receiver removes itself after reporting
                    // it.
                    unregister(context)
                }
            }
        }
    }
}
