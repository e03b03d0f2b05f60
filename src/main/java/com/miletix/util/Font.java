/*
 * Maps each font style to a Typeface loaded from the app's assets, building a shared cache of all
 * of them on first use. A TextView can pick a style by putting its constant name in its content
 * description, and falls back to REGULAR otherwise.
 */
package com.miletix.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public enum Font {
  LIGHT, REGULAR, BOLD, THIN, ROBOTO_LIGHT, ROBOTO_BOLD, ROBOTO_REGULAR, HELVETICA_NEUE_LIGHT,
  HELVETICA_NEUE_MEDIUM, HELVETICA_NEUE_BOLD, AVENIRLTSTD_LIGHT;

  static final Font defaultFont = Font.REGULAR;
  public static Map<Font, Typeface> typefaceCache;

  public static void clearCache() {
    if (typefaceCache != null) {
      typefaceCache.clear();
    }
  }

  public static Typeface getTypeface(Font font) {
    if (typefaceCache == null) {
      typefaceCache = new HashMap<>();
      AssetManager assetManager = SlideAppHolder.getInstance().getContext().getAssets();
      Font[] allFonts = Font.values();
      for (Font value : allFonts) {
        // The four Titillium styles load from "fonts/TITILLIUM_" plus the name, e.g.
        // "fonts/TITILLIUM_BOLD"; every other constant loads from "fonts/" plus its name, e.g.
        // "fonts/ROBOTO_LIGHT".
        switch (value) {
          case BOLD:
          case REGULAR:
          case LIGHT:
          case THIN:
            typefaceCache.put(value, Typeface.createFromAsset(assetManager,
                "fonts/" + "TITILLIUM_" + value));
            break;
          default:
            typefaceCache.put(value, Typeface.createFromAsset(assetManager, "fonts/" + value));
            break;
        }
      }
    }
    return typefaceCache.get(font);
  }

  static void applyDefault(TextView textView) {
    textView.setTypeface(getTypeface(Font.REGULAR));
  }

  public static Font applyFromContentDescription(TextView textView) {
    if (textView.getContentDescription() != null) {
      try {
        // The description must equal a constant name exactly, such as "BOLD"; anything else
        // throws, is caught and logged, and gets the default.
        Font font = Font.valueOf(textView.getContentDescription().toString());
        Typeface typeface = Font.getTypeface(font);
        if (typeface != null) {
          textView.setTypeface(typeface);
        } else {
          applyDefault(textView);
        }
        // Returns the parsed style even when its typeface was missing and the default was applied.
        return font;
      } catch (Throwable throwable) {
        applyDefault(textView);
        Logger.logException(throwable);
      }
    } else {
      applyDefault(textView);
    }
    return defaultFont;
  }
}
