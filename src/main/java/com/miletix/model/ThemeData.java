/*
 * Holds a theme's look: a background gradient, a background image string, and integer colours for
 * ads, primary shades, accent, text, icons and dividers. The nested Gradient adds a type, an
 * orientation string and start and end colours. Nothing here validates or converts any value.
 */
package com.miletix.model;

public class ThemeData {
    Gradient bgGradient;
    String bgImage;
    int adBgColor;
    int primaryColor;
    int darkPrimaryColor;
    int lightPrimaryColor;
    int accentColor;
    int primaryTextColor;
    int secondaryTextColor;
    int iconColor;
    int dividerColor;

    public int getAccentColor() {
        return accentColor;
    }

    public int getAdBgColor() {
        return adBgColor;
    }

    public Gradient getBgGradient() {
        return bgGradient;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getDarkPrimaryColor() {
        return darkPrimaryColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getLightPrimaryColor() {
        return lightPrimaryColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    /**
     * Static nested class, so a Gradient exists without an enclosing ThemeData, unlike Me.Country.
     * Its type and orientation are kept as received.
     */
    public static class Gradient {
        int type;
        String orientation;
        int startColor;
        int endColor;

        public int getEndColor() {
            return endColor;
        }

        public String getOrientation() {
            return orientation;
        }

        public int getStartColor() {
            return startColor;
        }

        public int getType() {
            return type;
        }

    }
}
