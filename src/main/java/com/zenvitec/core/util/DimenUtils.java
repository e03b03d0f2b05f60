/*
 * Converts dp to pixels using the app's display metrics and drops any fraction: 1.5 dp at density
 * 1.5 gives 2.
 */
package com.zenvitec.core.util;

import android.util.TypedValue;

import com.zenvitec.core.CoreUtils;

public class DimenUtils {

	public static int dpToPx(float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, CoreUtils.getResources().getDisplayMetrics()));
	}

}
