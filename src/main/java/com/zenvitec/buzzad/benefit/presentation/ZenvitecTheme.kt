/*
 * Resolves the module's brand colors and reward icon from the ZenvitecBuzzAd attributes of the
 * application theme, falling back to built-in resources. The primary and dark colors default to
 * library color resources. The three lighter shades default to the resolved primary color with
 * reduced alpha, so a host that sets only the primary color still gets matching shades. Each call
 * reads a fresh TypedArray and recycles it.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zenvitec.buzzad.benefit.base.R

class ZenvitecTheme {

    private fun obtainThemeColor(context: Context, @ColorInt defaultColor: Int, @StyleableRes styleableRes: Int): Int {
        val contextWrapper: Context = ContextThemeWrapper(context, context.applicationInfo.theme)
        // A null AttributeSet and a zero default style attribute and resource mean that only theme
        // values are read for ZenvitecBuzzAd.
        val typedArray = contextWrapper.theme.obtainStyledAttributes(null, R.styleable.ZenvitecBuzzAd, 0, 0)

        try {
            // getColor returns defaultColor when the theme does not set the attribute, and the
            // finally block recycles the array even if the read throws.
            return typedArray.getColor(styleableRes, defaultColor)
        } finally {
            typedArray.recycle()
        }
    }

    fun getZenvitecColorPrimary(context: Context): Int {
        val defaultColor = ContextCompat.getColor(context, colorPrimary)
        return obtainThemeColor(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimary)
    }

    fun getZenvitecColorPrimaryDark(context: Context): Int {
        val defaultColor = ContextCompat.getColor(context, colorPrimaryDark)
        return obtainThemeColor(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryDark)
    }

    fun getZenvitecColorPrimaryLight(context: Context): Int {
        // Alpha 153 of 255 is 60% opacity, so a primary of 0xFF2196F3 gives a default of
        // 0x992196F3 unless the theme sets zenvitecColorPrimaryLight.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), 153)
        return obtainThemeColor(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLight)
    }

    fun getZenvitecColorPrimaryLighter(context: Context): Int {
        // Alpha 45 of 255 is about 18% opacity of the resolved primary color.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), 45)
        return obtainThemeColor(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLighter)
    }

    fun getZenvitecColorPrimaryLightest(context: Context): Int {
        // Alpha 25 of 255 is about 10% opacity of the resolved primary color.
        val defaultColor = ColorUtils.setAlphaComponent(getZenvitecColorPrimary(context), 25)
        return obtainThemeColor(context, defaultColor, R.styleable.ZenvitecBuzzAd_zenvitecColorPrimaryLightest)
    }

    fun getZenvitecRewardIcon(context: Context): Int {
        val defaultResource = rewardIconRes
        // Repeats obtainThemeColor's lookup inline because it needs getResourceId rather than
        // getColor.
        val wrapper = ContextThemeWrapper(context, context.applicationInfo.theme)
        val typedArray = wrapper.theme.obtainStyledAttributes(null, R.styleable.ZenvitecBuzzAd, 0, 0)

        try {
            // Returns a resource id, not a color; falls back to bz_ic_reward when the theme does
            // not set zenvitecRewardIcon.
            return typedArray.getResourceId(R.styleable.ZenvitecBuzzAd_zenvitecRewardIcon, defaultResource)
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        private val colorPrimaryDark = R.color.ba_base_color_primary_dark
        private val colorPrimary = R.color.ba_base_color_primary
        private val rewardIconRes = R.drawable.bz_ic_reward
    }
}
