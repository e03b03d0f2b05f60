/*
 * Shows an overlay that inflates its own layout and tints a "learn more" label and a round icon
 * background with the theme's primary colour. It then swaps its texts and badge according to a
 * base reward amount. Construction runs inflation before theming, because theming looks up the
 * inflated children by id. After that, setBaseRewardAmount is the only public entry point. It
 * calls three private updaters, and each one branches on whether the amount is positive.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme

import java.util.Locale

class NativeToFeedOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val MAX_NOTIFICATION_BADGE_TEXT = 9
    }

    init {
        // Must stay ahead of applyThemeColors, since the id lookups there find no children until
        // the layout is attached.
        inflate(context, R.layout.bzv_view_native_to_feed_overlay, this)
        applyThemeColors()
    }

    /**
     * Each call builds a new oval filled with one solid colour, so no drawable instance is shared
     * between views.
     */
    private fun createCircleDrawable(color: Int): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }

    private fun applyThemeColors() {
        val theme = ZenvitecTheme()

        // One colour is used both for the label text and for the circle behind the pop icon.
        val overlayColor = theme.getZenvitecColorPrimary(context)
        findViewById<TextView>(R.id.nativeToFeedOverlayLearnMoreText)
            .setTextColor(overlayColor)
        findViewById<FrameLayout>(R.id.nativeToFeedOverlayPopIconLayout)
            .background = createCircleDrawable(overlayColor)
    }

    private fun updateAssistiveText(baseRewardAmount: Int) {
        // A positive amount selects the base-reward wording, while zero or a negative amount falls
        // back to the plain text.
        findViewById<TextView>(R.id.nativeToFeedOverlayAssistiveText).text = if (baseRewardAmount > 0) {
            resources.getString(R.string.bzv_native_to_feed_overlay_with_base_reward_assistive_text)
        } else {
            resources.getString(R.string.bzv_native_to_feed_overlay_assistive_text)
        }
    }

    private fun updateEmphasizedText(baseRewardAmount: Int) {
        findViewById<TextView>(R.id.nativeToFeedOverlayEmphasizedText).text = if (baseRewardAmount > 0) {
            // Locale.ROOT keeps the number's formatting the same whatever the device locale is.
            String.format(
                Locale.ROOT,
                resources.getString(R.string.bzv_native_to_feed_overlay_with_base_reward_emphasized_text),
                baseRewardAmount,
            )
        } else {
            resources.getString(R.string.bzv_native_to_feed_overlay_emphasized_text)
        }
    }

    private fun updateNotificationBadge(baseRewardAmount: Int) {
        // The badge is hidden for zero or negative amounts, but its text below is still set.
        findViewById<FrameLayout>(R.id.nativeToFeedOverlayNotificationBadge).visibility =
            if (baseRewardAmount > 0) VISIBLE else GONE

        // Amounts above 9 show the max-text string formatted with 9, so 12 gives the capped text
        // and 5 gives "5". An amount of 0 gives "0" inside a hidden badge.
        findViewById<TextView>(R.id.nativeToFeedOverlayNotificationBadgeText).text = if (baseRewardAmount > MAX_NOTIFICATION_BADGE_TEXT) {
            String.format(
                Locale.ROOT,
                resources.getString(R.string.bzv_native_to_feed_overlay_notification_badge_max_text),
                MAX_NOTIFICATION_BADGE_TEXT,
            )
        } else {
            baseRewardAmount.toString()
        }
    }

    /**
     * Nothing is stored, so each call fully overwrites all three parts and repeated calls are
     * harmless.
     */
    fun setBaseRewardAmount(amount: Int) {
        updateAssistiveText(amount)
        updateEmphasizedText(amount)
        updateNotificationBadge(amount)
    }
}
