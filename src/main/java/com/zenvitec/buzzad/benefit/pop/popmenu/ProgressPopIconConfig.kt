/*
 * Holds the colours, icons and default text for the circular progress pop icon, built through a
 * Builder seeded with defaults. The Builder resolves its default colours from the given Context
 * when it is constructed. Each setter replaces one value and returns the same Builder for
 * chaining. build() copies the current values into a config whose properties are all read-only.
 * Only the reward icon has no default, so it stays null when it is never set.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The primary constructor is private, so instances come only from Builder.build() through the
 * secondary constructor.
 */
class ProgressPopIconConfig private constructor(val defaultText: String,
                                                @ColorInt val progressColor: Int,
                                                @ColorInt val progressGuideColor: Int,
                                                @DrawableRes val rewardIconResId: Int?,
                                                @DrawableRes val defaultIconResId: Int,
                                                @ColorInt val defaultIconTintColor: Int,
                                                @ColorInt val backgroundColor: Int,
                                                @ColorInt val textColor: Int
) {
    /**
     * Copies the Builder's values at build time, so later setter calls on the Builder do not
     * change a config already built.
     */
    private constructor(builder: Builder) : this(
        builder.defaultText,
        builder.progressColor,
        builder.progressGuideColor,
        builder.rewardIconResId,
        builder.defaultIconResId,
        builder.defaultIconTintColor,
        builder.backgroundColor,
        builder.textColor
    )

    /**
     * The context is used only while the property defaults are initialised. It is not stored.
     */
    class Builder(context: Context) {
        var defaultText = ""
            private set
        @ColorInt
        var progressColor: Int = ContextCompat.getColor(context, android.R.color.white)
            private set
        @ColorInt
        var progressGuideColor: Int = ContextCompat.getColor(context, android.R.color.transparent)
            private set
        @DrawableRes
        var rewardIconResId: Int? = null
            private set
        @DrawableRes
        var defaultIconResId: Int = R.drawable.benefit_pop_ic_default_pedometer_step
            private set
        @ColorInt
        var defaultIconTintColor: Int =
            ContextCompat.getColor(context, android.R.color.white)
            private set

        @ColorInt
        var backgroundColor: Int =
            ContextCompat.getColor(context, R.color.bz_pop_icon_pedometer_bg_color)
            private set

        @ColorInt
        var textColor: Int = ContextCompat.getColor(context, android.R.color.white)
            private set

        fun build(): ProgressPopIconConfig = ProgressPopIconConfig(this)

        fun defaultText(defaultText: String) = apply {
            this.defaultText = defaultText
        }

        // The argument is stored as-is as the colour int; no resource lookup happens here.
        fun progressColor(progressColorResId: Int) = apply {
            this.progressColor = progressColorResId
        }

        fun progressGuideColor(progressGuideColor: Int) = apply {
            this.progressGuideColor = progressGuideColor
        }

        // Once set, this stays non-null; the builder offers no way back to the null default.
        fun rewardIconResId(rewardIconResId: Int) = apply {
            this.rewardIconResId = rewardIconResId
        }

        fun defaultIconResId(defaultIconResId: Int) = apply {
            this.defaultIconResId = defaultIconResId
        }

        fun defaultIconTintColor(defaultIconTintColor: Int) = apply {
            this.defaultIconTintColor = defaultIconTintColor
        }

        fun backgroundColor(backgroundColor: Int) = apply {
            this.backgroundColor = backgroundColor
        }

        fun textColor(textColor: Int) = apply {
            this.textColor = textColor
        }
    }
}
