/*
 * Runs a receiver once the session is ready. If the given profile already has a session key, the
 * receiver runs at once; otherwise it is registered with the app-local broadcast manager for the
 * session-ready action.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SessionReadyBroadcastManager {

    /**
     * Because this is a getter, each access builds a fresh filter for the same action string.
     */
    private val sessionReadyIntentFilter: IntentFilter
        get() = IntentFilter("com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER")

    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfile?) {
        if (userProfile != null && userProfile.sessionKey != null) {
            // The receiver is called synchronously with an empty Intent and is not registered in
            // this branch.
            broadcastReceiver.onReceive(context, Intent())
        } else {
            val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager.registerReceiver(broadcastReceiver, sessionReadyIntentFilter)
        }
    }

    fun unregisterSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }
}
