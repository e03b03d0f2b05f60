/*
 * Thin helpers over LocalBroadcastManager that keep interstitial show and dismiss events inside
 * the app process. Each does nothing when the context is null, and sendBroadcast tags every intent
 * with the identifier that receivers compare against.
 */
package com.zenvitec.core.interstitialad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun BroadcastReceiver.register(context: Context?, intentFilter: IntentFilter) {
    context?.run {
        LocalBroadcastManager.getInstance(this).registerReceiver(this@register, intentFilter)
    }
}

fun BroadcastReceiver.unregister(context: Context?) {
    context?.run {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this@unregister)
    }
}

fun sendBroadcast(context: Context?, broadcastIdentifier: String, action: String) {
    context?.run {
        val intent = Intent(action).apply { putExtra("key_broadcast_identifier", broadcastIdentifier) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
