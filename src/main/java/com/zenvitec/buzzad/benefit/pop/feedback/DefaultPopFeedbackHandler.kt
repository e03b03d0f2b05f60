/*
 * Default feedback handler that builds a localized message and shows it as a long snackbar or
 * toast. Only ad rewards fall back to a toast when a snackbar cannot be used. The other
 * notifications show nothing in that case. It is open so it can be subclassed and set in the Pop
 * config as the handler class.
 */
package com.zenvitec.buzzad.benefit.pop.feedback

import android.content.Context
import android.view.View
import android.widget.Toast
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzresource.materialStyle
import com.google.android.material.snackbar.Snackbar

open class DefaultPopFeedbackHandler : PopFeedbackHandler {

    private fun showToast(context: Context, message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * The reward amount fills the string's format argument. When canUseSnackbar is false this
     * shows nothing at all.
     */
    override fun notifyFeedLaunchReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int) {
        val message = context.getString(R.string.bz_pop_feed_open_reward_message, reward)
        if (canUseSnackbar) {
            showSnackbar(context, view, message)
        }
    }

    /**
     * This is the only notification with a toast fallback, so an ad reward is always announced one
     * way or the other.
     */
    override fun notifyNativeAdReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int) {
        val message = context.getString(R.string.bz_pop_ad_rewarded_message, reward)
        if (canUseSnackbar) {
            showSnackbar(context, view, message)
        } else {
            showToast(context, message)
        }
    }

    /**
     * Has no reward argument and no fallback, so it is silent when a snackbar cannot be used.
     */
    override fun notifyPottoDrawOneMore(context: Context, view: View, canUseSnackbar: Boolean) {
        val message = context.getString(R.string.pop_potto_toast_draw_one_more)
        if (canUseSnackbar) {
            showSnackbar(context, view, message)
        }
    }

    override fun notifyPottoStatus(context: Context, view: View, canUseSnackbar: Boolean) {
        val message = context.getString(R.string.pop_potto_snackbar_success)
        if (canUseSnackbar) {
            showSnackbar(context, view, message)
        }
    }

    /**
     * The snackbar is attached to the given view. Snackbar looks up the view hierarchy for a
     * suitable parent, so the view must be attached.
     */
    internal fun showSnackbar(context: Context, view: View, message: String) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        // Applies the shared material styling before the action is added and the snackbar is
        // shown.
        snackbar.materialStyle(context)

        // The OK action only dismisses the snackbar
        snackbar.setAction(android.R.string.ok) { }
        snackbar.show()
    }
}
