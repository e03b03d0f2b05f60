package com.zenvitec.buzzad.benefit.pop.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment

/**
 * Opens the pop's own screens over the pop content screen (pedometer, its history, the lottery),
 * the inquiry page, and the pop deep links: buzzadpop://pedometer, buzzadpop://pedometer_history
 * and buzzadpop://potto.
 */
class PopNavigator {

    fun launchPedometer(activity: Activity, popEventSession: PopEventSession?) {
        show(activity, PedometerFragment.newInstance(), PedometerFragment.EXTRA_POP_EVENT_SESSION, popEventSession)
    }

    fun launchPedometerHistory(activity: Activity, popEventSession: PopEventSession?) {
        show(activity, PedometerHistoryFragment.newInstance(), PedometerHistoryFragment.EXTRA_POP_EVENT_SESSION, popEventSession)
    }

    fun launchPotto(activity: Activity, appId: String, popEventSession: PopEventSession?) {
        show(activity, PottoFragment.newInstance(), PottoFragment.EXTRA_POP_EVENT_SESSION, popEventSession)
    }

    fun launchInquiry(context: Context, appId: String) {
        val uri = Uri.parse(BuzzAdBenefitCore.getBaseUrl()).buildUpon()
            .appendPath("inquiry")
            .appendQueryParameter("app_id", appId)
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun isDeepLink(uri: Uri): Boolean = uri.scheme == SCHEME && uri.host in HOSTS

    fun launchUri(activity: Activity, uri: Uri, unitId: String, popEventSession: PopEventSession?) {
        when (uri.host) {
            HOST_PEDOMETER -> launchPedometer(activity, popEventSession)
            HOST_PEDOMETER_HISTORY -> launchPedometerHistory(activity, popEventSession)
            HOST_POTTO -> launchPotto(activity, unitId, popEventSession)
        }
    }

    private fun show(activity: Activity, fragment: Fragment, sessionKey: String, popEventSession: PopEventSession?) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragment.arguments = Bundle().apply { putParcelable(sessionKey, popEventSession) }
        fragmentActivity.supportFragmentManager.beginTransaction()
            .add(R.id.popActivityLayout, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    companion object {
        private const val SCHEME = "buzzadpop"
        private const val HOST_PEDOMETER = "pedometer"
        private const val HOST_PEDOMETER_HISTORY = "pedometer_history"
        private const val HOST_POTTO = "potto"
        private val HOSTS = setOf(HOST_PEDOMETER, HOST_PEDOMETER_HISTORY, HOST_POTTO)
    }
}
