package com.miletix.util;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.miletix.SlideAppHolder;

/**
 * The screen size is read once and cached for the life of the process.
 */
public class ScreenMetrics {
  static Point cachedSize;

  /**
   * This method converts dp unit to equivalent pixels, depending on device density.
   *
   * @param dp A value in dp (density independent pixels) unit which we need to convert into
   * pixels
   * @return An int value to represent px equivalent to dp depending on device density
   */
  public static int dpToPx(int dp) {
    DisplayMetrics displayMetrics =
        SlideAppHolder.getInstance().getResources().getDisplayMetrics();
    // The result is truncated toward zero, so 1.5 px becomes 1.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
  }

  public static Point getScreenSize() {
    // The first call fixes the size, so later configuration changes are not reflected.
    if (cachedSize == null) {
      cachedSize = new Point();

      WindowManager wm = SystemServices.getWindowManager();
      // Display.getSize exists from API 13; older releases use the deprecated width and height
      // getters.
      if (android.os.Build.VERSION.SDK_INT >= 13) {
        wm.getDefaultDisplay().getSize(cachedSize);
      } else {
        Display d = wm.getDefaultDisplay();
        cachedSize.set(d.getWidth(), d.getHeight());
      }
    }
    return cachedSize;
  }
}
