/*
 * Waits for a session-ready broadcast, then initializes PopRemoteConfig and the pedometer for the
 * unit, using the core's app id and auth token. register subscribes the receiver through
 * SessionReadyBroadcastManager with the user profile. On a broadcast, the receiver runs the
 * initialization and then unregisters itself, so it acts at most once per registration.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import com.zenvitec.lib.BuzzLog

class BuzzAdPopSessionReadyReceiver(
    val context: Context,
    val unitId: String,
    val userProfile: UserProfile?
) {
    val TAG: String = "PopSessionReadyReceiver"

    private fun initPopRemoteConfigIfReady() {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        val authToken = authManager.authToken

        // Without a token, nothing is initialized and only an error is logged, yet the receiver
        // still unregisters afterwards.
        if (authToken != null) {
            BuzzLog.d(
                TAG,
                "initPopRemoteConfig: session is ready. Updating popRemoteConfig requested."
            )
            PopRemoteConfig.getInstance().init(
                context = context,
                appId = BuzzAdBenefitBase.getInstance().core.appId,
                unitId = unitId,
                token = authToken
            )
            BuzzAdPopPedometer.init(context, BuzzAdBenefitBase.getInstance().core.appId, unitId)
        } else {
            BuzzLog.e(TAG, "Session is not ready.")
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            BuzzLog.d(TAG, "Session is Ready. initPopRemoteConfig.")
            initPopRemoteConfigIfReady()
            // The receiver unregisters with the context passed in by the broadcast, not the stored
            // one, and only after the initialization attempt.
            SessionReadyBroadcastManager().unregisterSessionReadyBroadcastReceiver(context, this)
        }
    }

    fun register() {
        SessionReadyBroadcastManager().registerSessionReadyBroadcastReceiver(
            context,
            receiver,
            userProfile
        )
    }
}
