/*
 * Derives a pressed-state color by converting it to HSL, shifting its lightness by one of two
 * configured deltas and converting it back. getPressedColor reads the lightness, asks
 * shouldBeLighter which delta applies, then calls modifyLightness. The elevation check comes from
 * VersionUtil.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

class ColorUtil(private val versionUtil: VersionUtil, private val deltaDarker: Float, private val deltaLighter: Float) {
    constructor(deltaDarker: Float, deltaLighter: Float) : this(
        VersionUtil(),
        deltaDarker,
        deltaLighter
    )

    fun getLightness(@ColorInt color: Int): Float {
        val outLightness = FloatArray(3)
        ColorUtils.RGBToHSL(
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            outLightness,
        )
        // In the HSL output array, index 2 is the lightness, on a 0..1 scale.
        return outLightness[2]
    }

    /**
     * [shouldBeLighter] 결과에 따라 [deltaLighter] 또는 [deltaDarker]만큼
     * 명도를 바꾼 색상을 [Int]로 반환합니다.
     */
    @ColorInt
    fun getPressedColor(@ColorInt color: Int): Int {
        val lightness = getLightness(color)
        return if (shouldBeLighter(lightness))
            modifyLightness(color, deltaLighter)
        else
            modifyLightness(color, deltaDarker)
    }

    fun modifyLightness(@ColorInt color: Int, change: Float): Int {
        val outLightness = FloatArray(3)
        ColorUtils.RGBToHSL(
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            outLightness
        )
        outLightness[2] += change
        return ColorUtils.HSLToColor(outLightness)
    }

    fun shouldBeLighter(lightness: Float): Boolean {
        // Because && binds tighter than ||, this reads as (elevation available and lighter stays
        // below 1) or darker would drop below 0. With deltas 0.06 and -0.2 and a lightness of 0.5,
        // the result is lighter when elevation is available, because 0.56 < 1. Otherwise it is
        // darker, because 0.3 is not < 0. A lightness of 0.1 always goes lighter, because 0.1 -
        // 0.2 = -0.1.
        return (versionUtil.isElevationAnimationAvailable()) && (lightness + deltaLighter < 1.0f)
            || lightness + deltaDarker < 0f
    }
}
