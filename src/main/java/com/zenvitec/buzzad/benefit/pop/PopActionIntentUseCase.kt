/*
 * Opens the pop content screen, optionally with a link, as one batch of activities. open builds
 * the PopContentActivity intent from the unit's PopConfig and the SDK auth data and vibrates
 * briefly. For a link it either appends a browser intent for http-like schemes or sets the URI as
 * the content intent's data, and in both cases publishes a pop icon close event. openActivities
 * wraps the intents in one PendingIntent, sends it and records a SHOW event for the feed.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAuthData
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.eldavik.hover.HoverViewStateType

class PopActionIntentUseCase(private val eventTracker: PopEventTracker) {
    private val logTag = "PopActionIntentUseCase"
    /**
     * Length of the buzz given on every open call, in milliseconds.
     */
    private val vibrationDurationMs: Long = 50

    private fun createIntent(
        unitId: String,
        context: Context,
        popMessageViewClass: Class<out PopMessageView>?,
        article: NativeArticle?,
        state: HoverViewStateType,
        checkPermission: Boolean,
        showPromotionPop: Boolean,
        popEventSession: PopEventSession?
    ): Intent {
        // Fails fast with IllegalStateException when the unit has no PopConfig, so no intent is
        // built.
        val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("PopConfig must be set")
        return Intent(context, PopContentActivity::class.java).apply {
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId)
            // Packs the app id, current auth token and user profile, read from the SDK singleton
            // at call time, into one FeedAuthData extra.
            putExtra(
                "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_DATA", FeedAuthData(
                    BuzzAdBenefitBase.getInstance().config.appId,
                    BuzzAdBenefitBase.getInstance().core.authManager.authToken,
                    BuzzAdBenefitBase.getInstance().core.userProfile
                )
            )
            putExtra(
                "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS",
                unitConfig.popUtilityLayoutHandlerClass
            )
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CLOSE_BUTTON_RESOURCE_ID", unitConfig.iconResId)
            // The landing flag is computed from the message class, article and hover state by
            // needToShowLanding.
            putExtra(
                "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING",
                needToShowLanding(popMessageViewClass, article, state)
            )
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CHECK_PERMISSION", checkPermission)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_PROMOTION_POP", showPromotionPop)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION", popEventSession)
        }
    }

    private fun publishPopIconClose() {
        RxBus.publish(PopControlServicePopIconState(PopIconState.CLOSE))
    }

    private fun vibrate(context: Context, durationMs: Long) {
        // If the vibrator service is missing, the call does nothing.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator != null) {
            // API 26 and up use VibrationEffect at default amplitude; older versions fall back to
            // the deprecated call that takes only a duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(durationMs)
            }
        }
    }

    fun isPopArticleMessageViewClass(popMessageViewClass: Class<out PopMessageView>?): Boolean {
        // True when the given class can be assigned to PopArticleMessageView, that is the class is
        // the article view or a subclass of it; null gives false.
        return popMessageViewClass?.let { PopArticleMessageView::class.java.isAssignableFrom(it) } ?: false
    }

    fun needToShowLanding(
        popMessageViewClass: Class<out PopMessageView>?,
        article: NativeArticle?,
        state: HoverViewStateType
    ): Boolean {
        // Landing is shown only for an article message view whose article has a creative, and only
        // in the PREVIEWED state; for example, an article view with a creative in any other state
        // gives false, and so does a null class.
        return if (isPopArticleMessageViewClass(popMessageViewClass) && article != null && article.article.creative != null) {
            state == HoverViewStateType.PREVIEWED
        } else {
            false
        }
    }

    fun open(
        context: Context, stateType: HoverViewStateType, unitId: String, uriString: String?,
        popMessageViewClass: Class<out PopMessageView>?, article: NativeArticle?,
        checkPermission: Boolean, showPromotionPop: Boolean, popEventSession: PopEventSession?
    ) {
        // The content intent goes first; with getActivities the last intent in the array is
        // brought to the front, so a browser intent sits on top of the content screen.
        val intents = mutableListOf<Intent>()

        val contentIntent = createIntent(unitId, context, popMessageViewClass, article, stateType, checkPermission, showPromotionPop, popEventSession)
        intents.add(contentIntent)

        vibrate(context, vibrationDurationMs)

        // A null or empty URI skips both the URI handling and the icon close event.
        if (!uriString.isNullOrEmpty()) {
            val parsedUri = Uri.parse(uriString)
            // A prefix test, so both http and https match; a URI without a scheme, or with a
            // custom scheme, is set as data on the content intent instead.
            val isHttp = parsedUri.scheme?.startsWith("http") ?: false
            if (isHttp) {
                intents.add(Intent(Intent.ACTION_VIEW).apply { data = parsedUri })
            } else {
                contentIntent.data = parsedUri
            }

            publishPopIconClose()
        }

        openActivities(context, intents.toTypedArray(), popEventSession)
    }

    fun openActivities(context: Context, intents: Array<Intent>, popEventSession: PopEventSession?) {
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE keeps them from being changed by whoever sends it.
        val pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        try {
            pendingIntent.send()
            // SHOW is tracked only after send succeeds, with a null attribute map when there is no
            // session; a cancelled PendingIntent is only logged.
            eventTracker.trackEvent(
                PopEventTracker.EventType.SHOW, PopEventTracker.EventName.FEED, popEventSession?.buildAttributeMap()
            )
        } catch (e: PendingIntent.CanceledException) {
            BuzzLog.e(logTag, "Unable to start Activities", e)
        }
    }
}
