/*
 * Decides whether a pop may appear after a preload, and builds PopParams to send either to a
 * foreground control service or to an in-app pop use case. Each show call first refreshes the
 * custom preview capping and then reads the clock once. That one timestamp drives the preview
 * check and both stored timestamps. After delivery the class records a show event. If the privacy
 * policy is not yet accepted, it registers a one-shot listener that repeats the call with openFeed
 * set to true once the policy is accepted.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventState
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import javax.inject.Inject

class ShowPopUseCase @Inject constructor(
    private val context: Context,
    @PopUnitId private val unitId: String,
    private val feedHandler: FeedHandler,
    private val dataStore: DataStore,
    private val popConfig: PopConfig,
    private var customPreviewMessageUseCase: CustomPreviewMessageUseCase,
    private val popIntervalPolicy: PopIntervalPolicy,
    private val popEventTracker: PopEventTracker,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase
) {
    /**
     * The only variant is Preload, which carries the preload error and the ad and article counts;
     * both counts default to 0.
     */
    sealed class Condition {
        data class Preload(val error: Throwable?, val adSize: Int = 0, val articleSize: Int = 0) : Condition()
    }

    private fun createPopControlServiceIntent(context: Context, popConfig: PopConfig): Intent {
        return Intent(context, popConfig.getPopControlServiceClass())
    }

    /**
     * With openFeed true, preview, custom message and reward are forced to false/0 and the feed
     * Uri is attached; otherwise the Uri is dropped. A missing session becomes a new one with a
     * random pop session id, and the state always starts empty.
     */
    private fun createPopParams(
        showPreview: Boolean,
        showCustomPreviewMessage: Boolean,
        totalReward: Int,
        openFeed: Boolean,
        popEventSession: PopEventSession?,
        feedElementIdentifier: Uri?
    ): PopParams {
        val eventSession = popEventSession ?: PopEventSession()
        val eventState = PopEventState()
        return if (openFeed) {
            PopParams(
                showPreview = false,
                showCustomPreviewMessage = false,
                totalReward = 0,
                openFeed = true,
                popEventSession = eventSession,
                popEventState = eventState,
                uri = feedElementIdentifier
            )
        } else {
            PopParams(
                showPreview = showPreview,
                showCustomPreviewMessage = showCustomPreviewMessage,
                totalReward = totalReward,
                openFeed = false,
                popEventSession = eventSession,
                popEventState = eventState
            )
        }
    }

    /**
     * Runs at the start of every showPop, so canShowCustomPreviewMessage sees a reset count and a
     * fresh config.
     */
    private fun refreshCustomPreviewConfig() {
        customPreviewMessageUseCase.resetFrequencyCappingCountIfNeeded()
        customPreviewMessageUseCase.updateConfig()
    }

    fun canShowPop(condition: Condition): Boolean {
        return checkPreloadCondition(condition)
    }

    @JvmOverloads
    fun showPop(inAppPopParam: InAppPopParam? = null) {
        showPop(
            showPreview = true,
            openFeed = false,
            inAppPopParam = inAppPopParam,
            popEventSession = null,
            feedElementIdentifier = null
        )
    }

    @JvmOverloads
    fun showPopAndOpenFeed(
        inAppPopParam: InAppPopParam? = null,
        showPopAndOpenFeedParam: ShowPopAndOpenFeedParam? = null
    ) {
        showPop(
            showPreview = false,
            openFeed = true,
            inAppPopParam = inAppPopParam,
            popEventSession = showPopAndOpenFeedParam?.popEventSession,
            feedElementIdentifier = showPopAndOpenFeedParam?.uri
        )
    }

    /**
     * The wrappers fix the flags: showPop passes showPreview true and openFeed false, and
     * showPopAndOpenFeed passes the reverse.
     */
    fun showPop(
        showPreview: Boolean,
        openFeed: Boolean,
        inAppPopParam: InAppPopParam?,
        popEventSession: PopEventSession?,
        feedElementIdentifier: Uri? = null
    ) {
        refreshCustomPreviewConfig()

        // One timestamp serves the preview checks and both stored timestamps, so they always
        // agree.
        val currentTimeMillis = System.currentTimeMillis()
        val showCustomPreviewMessage = customPreviewMessageUseCase.canShowCustomPreviewMessage(currentTimeMillis)
        // A requested preview can still be vetoed by the interval policy; showPopAndOpenFeed
        // passes false, so no preview timestamp is written on that path.
        val shouldShowPreview = showPreview && popIntervalPolicy.canShowPreview(currentTimeMillis)

        val popParams = createPopParams(
            showPreview = shouldShowPreview,
            showCustomPreviewMessage = showCustomPreviewMessage,
            totalReward = totalReward,
            openFeed = openFeed,
            popEventSession = popEventSession,
            feedElementIdentifier = feedElementIdentifier
        )

        // The unit id is stored only when no value exists yet, so a later call with a different
        // injected unit id leaves the first one in place.
        if (dataStore.get(
                "enabled-pop-unit",
                String::class.java
            ) == null
        ) {
            dataStore.set("enabled-pop-unit", unitId)
        }

        if (inAppPopParam == null) {
            // A stopped service gets the params as an intent extra at start-up; a running one
            // receives them as a PopControlServiceShowPop event on RxBus.
            if (!isPopControlServiceRunning(context)) {
                ContextCompat.startForegroundService(
                    context,
                    createPopControlServiceIntent(context, popConfig).also {
                        it.putExtra(
                            "com.zenvitec.buzzad.benefit.pop.PopControlService.POP",
                            popParams
                        )
                    }
                )
            } else {
                RxBus.publish(PopControlServiceShowPop(popParams))
            }
        } else {
            // In-app shows emit this INAPP_POP event and also the POP event below, so each in-app
            // show produces two SHOW events.
            trackInAppPopShowEvent(popParams)
            // A null container selects the show overload that takes only the activity.
            if (inAppPopParam.container == null) {
                inAppPopParam.inAppPopUseCase.show(
                    activity = inAppPopParam.activity,
                    popParams = popParams
                )
            } else {
                inAppPopParam.inAppPopUseCase.show(
                    activity = inAppPopParam.activity,
                    container = inAppPopParam.container,
                    popParams = popParams
                )
            }
        }

        // The last-show timestamp is written on every delivery path.
        dataStore.set(
            "last-timestamp",
            currentTimeMillis
        )
        if (shouldShowPreview) {
            dataStore.set(
                "pop-handler-last-preview-turn-on-timestamp",
                currentTimeMillis
            )
        }

        trackPopShowEvent(popParams)

        // Each call made while the policy is unaccepted registers another listener. Each listener
        // removes itself after its first update, whether or not the policy was accepted. The retry
        // passes openFeed true and a null Uri, so preview and reward are forced off.
        if (!privacyPolicyUseCase.isAccepted()) {
            privacyPolicyUseCase.registerPrivacyPolicyUpdateListener(object : PrivacyPolicyEventListener {
                override fun onUpdated(accepted: Boolean) {
                    if (accepted) {
                        showPop(showPreview, true, inAppPopParam, popEventSession, null)
                    }
                    privacyPolicyUseCase.unregisterPrivacyPolicyUpdateListener(this)
                }
            })
        }
    }

    /**
     * Returns false in only two cases, both with the pedometer inactive: there is no error and the
     * interval policy rejects the ad/article counts, or there is an error and the privacy policy
     * is accepted. An active pedometer always yields true.
     */
    private fun checkPreloadCondition(condition: Condition): Boolean {
        when (condition) {
            is Condition.Preload -> {
                if (!BuzzAdPopPedometer.isActivated()) {
                    if (condition.error == null) {
                        if (!popIntervalPolicy.canShow(
                                System.currentTimeMillis(),
                                condition.adSize,
                                condition.articleSize
                            )
                        ) {
                            BuzzLog.d(TAG, "Pop isn't showing because of pop interval policy(policy is set by remote config)")
                            return false
                        }
                    } else {
                        if (privacyPolicyUseCase.isAccepted()) {
                            return false
                        } else {
                            BuzzLog.d(
                                TAG,
                                "Pop preloading has an error but show pop because privaryPolicy not accepted. :$condition.error"
                            )
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Negative rewards are clamped; for example, -5 becomes 0.
     */
    val totalReward: Int
        get() = maxOf(feedHandler.getTotalReward(), 0)

    // ----- BI -----
    private fun trackPopShowEvent(popParams: PopParams) {
        val attributeMap = mutableMapOf<String, Any>()
        popParams.popEventSession.buildAttributeMap().let {
            attributeMap.putAll(it)
        }
        popParams.popEventState.buildAttributeMap(context, popConfig)?.let {
            attributeMap.putAll(it)
        }

        popEventTracker.trackEvent(
            eventType = PopEventTracker.EventType.SHOW,
            eventName = PopEventTracker.EventName.POP,
            attributes = attributeMap
        )
    }

    /**
     * Built the same way as the POP event, but sent under the INAPP_POP event name.
     */
    private fun trackInAppPopShowEvent(popParams: PopParams) {
        val attributeMap = mutableMapOf<String, Any>()
        popParams.popEventSession.buildAttributeMap().let {
            attributeMap.putAll(it)
        }
        popParams.popEventState.buildAttributeMap(context, popConfig)?.let {
            attributeMap.putAll(it)
        }

        popEventTracker.trackEvent(
            eventType = PopEventTracker.EventType.SHOW,
            eventName = PopEventTracker.EventName.INAPP_POP,
            attributes = attributeMap
        )
    }

    private fun isPopControlServiceRunning(context: Context): Boolean {
        return BuzzAdPop.isPopControlServiceRunning(context)
    }

    companion object {
        private const val TAG = "ShowPopUseCase"
    }
}
