/*
 * Names the app's bundled fonts and applies them to TextViews. setFont reads the font name from a
 * view's content description. getTypeFace loads every font from assets into a static map on first
 * use and serves later lookups from that map. clear drops the map so the next lookup reloads it.
 */
package com.miletix.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public enum BuzzFont {
    LIGHT,
    REGULAR,
    BOLD,
    THIN,
    ROBOTO_LIGHT,
    ROBOTO_BOLD,
    ROBOTO_REGULAR,
    HELVETICA_NEUE_LIGHT,
    HELVETICA_NEUE_MEDIUM,
    HELVETICA_NEUE_BOLD,
    AVENIRLTSTD_LIGHT;

    static final BuzzFont defaultFont = REGULAR;
    /**
     * The content description must match a constant name exactly. An unknown name throws from
     * valueOf, which is caught, logged and answered with REGULAR; a known name whose typeface is
     * missing still returns that name but applies REGULAR.
     */
    public static BuzzFont setFont(TextView view) {

        if ((view.getContentDescription() != null)) {
            try {
                BuzzFont font = BuzzFont.valueOf(view.getContentDescription().toString());
                Typeface typeface = getTypeFace(font);
                if (typeface != null) {
                    view.setTypeface(typeface);
                } else {
                    applyDefaultFont(view);
                }
                return font;
            } catch (Throwable ex) {
                applyDefaultFont(view);
                Logger.logException(ex);
            }
        }
        else {
            applyDefaultFont(view);
        }

        return defaultFont;
    }

    static void applyDefaultFont(TextView view) {
        view.setTypeface(getTypeFace(BuzzFont.REGULAR));
    }

    public static Map<BuzzFont, Typeface> sTypefaceMap;
    public static Typeface getTypeFace(BuzzFont font) {
        if (sTypefaceMap == null) {
            // The map is assigned before loading, so if createFromAsset throws partway through,
            // later calls find a non-null map and return null for the fonts not yet loaded.
            sTypefaceMap = new HashMap<>();
            AssetManager manager = SlideAppHolder.get().getContext().getAssets();
            // Asset paths have no extension. BOLD, LIGHT, REGULAR and THIN load from
            // "fonts/TITILLIUM_" plus the name, for example "fonts/TITILLIUM_BOLD"; the rest load
            // from "fonts/" plus the name, for example "fonts/ROBOTO_LIGHT".
            for (BuzzFont s : BuzzFont.values()) {
                String name;
                switch (s) {
                    case BOLD:
                    case LIGHT:
                    case REGULAR:
                    case THIN: {
                        name = "fonts/TITILLIUM_" + s;
                        break;
                    }
                    default:
                        name = "fonts/" + s;
                        break;
                }
                Typeface face = Typeface.createFromAsset(manager, name);
                sTypefaceMap.put(s, face);
            }
        }

        return sTypefaceMap.get(font);
    }

    public static void clear() {
        if (sTypefaceMap != null) {
            // The map is emptied and set to null, so the fonts reload on the next lookup.
            sTypefaceMap.clear();
            sTypefaceMap = null;
        }
    }
}
