/*
 * Converts dp to pixels as dp * densityDpi / 160, rounding up; for example, 10dp at 480dpi gives
 * 30.
 */
package com.bravotra.android.core.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(float dp, Context context){
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) Math.ceil(px);
    }
}
