/*
 * Named list of Theme items exposed as an ItemGroup. getItems and getThemes return the same list,
 * which starts out null.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ThemeGroup implements ItemGroup<Theme> {

    String name;
    ArrayList<Theme> themes;

    @Override
    public List<Theme> getItems() {
        return themes;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Theme> getThemes() {
        return themes;
    }
}
