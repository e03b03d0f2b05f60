/*
 * A feed fragment that, after the base class handles a native ad reward, shows the user reward
 * feedback. The feedback goes through a handler whose class comes from the Pop config and is
 * instantiated fresh for each reward. The choice between snackbar and toast depends on whether the
 * activity window has focus.
 */
package com.zenvitec.buzzad.benefit.pop.feed

import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.lib.BuzzLog

internal class PopFeedFragment : FeedFragment() {
    private val TAG = PopFeedFragment::class.java.simpleName

    /**
     * Feedback needs a live context and an attached fragment; this logs the first failed check and
     * returns false.
     */
    private fun canShowFeedback(): Boolean {
        if (context == null) {
            BuzzLog.w(TAG, "Cannot show feedback: context is null.")
            return false
        }
        if (!isAdded) {
            BuzzLog.w(
                TAG,
                "Cannot show feedback: fragment is not added to its activity."
            )
            return false
        }

        return true
    }

    override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, rewardResult: RewardResult?) {
        super.onRewarded(view, nativeAd, rewardResult)

        val availableReward = nativeAd.availableReward
        // Feedback is shown only for a nonzero reward with a SUCCESS result; a null or failed
        // result shows nothing.
        val isRewarded = (availableReward != 0) && (rewardResult == RewardResult.SUCCESS)
        if (canShowFeedback() && isRewarded) {
            // The snackbar is allowed only while the activity window has focus. A null activity
            // counts as no focus, which leads the default handler to use a toast.
            val canUseSnackbar = (activity?.hasWindowFocus() == true)
            // A new handler is created by reflection on each reward, so the configured class needs
            // an accessible no-argument constructor.
            val handler: PopFeedbackHandler = BuzzAdPopInternal.getComponent().popConfig().popFeedbackHandlerClass.newInstance()
            context?.let {
                handler.notifyNativeAdReward(it, view, canUseSnackbar, availableReward)
            }
        }
    }
}
