/*
 * Holds a list of ThemeGroup objects, exposed by reference through a single getter.
 */
package com.miletix.network.protocols;

import com.miletix.model.ThemeGroup;

import java.util.ArrayList;

public class GetThemesResponse {

    ArrayList<ThemeGroup> themeGroups;

    public ArrayList<ThemeGroup> getThemeGroups() {
        return themeGroups;
    }
}
