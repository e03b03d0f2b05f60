/*
 * Pairs a Theme with its ThemeData bundle; each getter returns its field as is, null if
 * unassigned.
 */
package com.miletix.network.protocols;

import com.miletix.model.Theme;
import com.miletix.model.ThemeData;

public class BuyThemeResponse {

    Theme theme;
    ThemeData themeBundle;

    public Theme getTheme() {
        return theme;
    }

    public ThemeData getThemeBundle() {
        return themeBundle;
    }
}
