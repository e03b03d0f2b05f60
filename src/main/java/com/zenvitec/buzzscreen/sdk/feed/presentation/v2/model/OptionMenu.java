package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an item's option sheet, in order: each has a menu id (what onSelectOptionMenu gets)
 * and the string shown for it.
 */
public class OptionMenu {
    private final List<Integer> menuIds = new ArrayList<>();
    private final List<Integer> menuTitles = new ArrayList<>();

    public OptionMenu addMenu(@IdRes int menuId, @StringRes int title) {
        menuIds.add(menuId);
        menuTitles.add(title);
        return this;
    }

    /**
     * Changes the title of the row with this id; a menu without that row stays as it is.
     */
    public void setMenuTitle(@IdRes int menuId, @StringRes int title) {
        int index = menuIds.indexOf(menuId);
        if (index >= 0) {
            menuTitles.set(index, title);
        }
    }

    public int getMenuCount() {
        return menuIds.size();
    }

    public int getMenuId(int position) {
        return menuIds.get(position);
    }

    public int getMenuTitle(int position) {
        return menuTitles.get(position);
    }
}
