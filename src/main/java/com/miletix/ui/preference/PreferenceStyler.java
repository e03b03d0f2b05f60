/*
 * Styles a PreferenceScreen's ListView as grouped cards. It sets one background colour on the
 * list, its dividers, the container and the window, adds side padding, and gives each top-level
 * category and its items a layout chosen by the item's position. A caller first sets any layouts
 * through chained setLayout calls and then calls decorate with the fragment's root view. decorate
 * finds the ListView and the Activity and hands them to applyStyle, which reads theme attributes
 * before assigning layouts and adding a bottom spacer.
 */
package com.miletix.ui.preference;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.miletix.R;

public class PreferenceStyler {
    /**
     * Only direct PreferenceCategory children of this screen and their own direct items are given
     * layouts; other top-level preferences are left alone.
     */
    PreferenceScreen screen;
    /**
     * Null until applyStyle runs; there it is first taken from a colour resource and then replaced
     * by the theme attribute when the theme provides one.
     */
    Integer backgroundColor;
    /**
     * Set only from the theme attribute, which defaults to true when the attribute is absent.
     */
    Boolean roundedCorners;
    int categoryLayout = R.layout.preference_category;
    int onlyItemLayout = R.layout.preference_layout_only;
    int topItemLayout = R.layout.preference_layout_top;
    int middleItemLayout = R.layout.preference_layout_middle;
    int bottomItemLayout = R.layout.preference_layout_bottom;

    public PreferenceStyler(PreferenceScreen s) {
        this.screen = s;
    }

    /**
     * Each call replaces the layout for one position and returns this so calls can be chained.
     */
    public PreferenceStyler setLayout(LayoutPosition position, int layout) {
        switch (position) {
            case CATEGORY:
                categoryLayout = layout;
                break;
            case ITEM_ONLY:
                onlyItemLayout = layout;
                break;
            case ITEM_TOP:
                topItemLayout = layout;
                break;
            case ITEM_MIDDLE:
                middleItemLayout = layout;
                break;
            case ITEM_BOTTOM:
                bottomItemLayout = layout;
                break;
        }
        return this;
    }

    /**
     * Called once for each item that receives a layout; it does nothing in this class.
     */
    void decorateItem(Preference preference) {

    }

    void applyStyle(Activity activity, View containerView, ListView listView) {
        // A cache colour hint of 0 is transparent, which keeps the list from drawing a default
        // hint over the custom background while scrolling.
        listView.setCacheColorHint(0);
        if (backgroundColor == null)
            backgroundColor = activity.getResources().getColor(R.color.pd_light_gray);

        if (activity.getTheme() != null) {
            // Index 0 of the PrefsDecorator attributes is read as the colour, with the current
            // backgroundColor as fallback, and index 1 as the rounded-corner flag.
            final TypedArray a = activity.getTheme().obtainStyledAttributes(R.styleable.PrefsDecorator);
            if (a != null) {
                backgroundColor = a.getColor(0, backgroundColor);
                roundedCorners = a.getBoolean(1, true);
                // The TypedArray is recycled so its storage goes back to the theme's pool.
                a.recycle();
            }
        }


        final int horizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.pd_listview_padding);
        listView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Dividers drawn in the background colour make the gaps between rows look like background.
        listView.setDivider(new ColorDrawable(backgroundColor));
        listView.setDividerHeight((int) activity.getResources().getDimension(R.dimen.pd_divider_height));
        listView.setBackgroundColor(backgroundColor);

        if (containerView != null)
            containerView.setBackgroundColor(backgroundColor);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(this.backgroundColor));

        // Without a screen the colours and padding are still applied, but no layouts are assigned
        // and no footer is added.
        if (null == screen)
            return;

        int count = screen.getPreferenceCount();
        for (int i = 0; i < count; ++i) {
            Preference preference = screen.getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                preferenceCategory.setLayoutResource(categoryLayout);

                // Worked example with roundedCorners true: 1 item gets the only layout; 2 items
                // get top and bottom; 3 get top, middle and bottom. With it false every item uses
                // middle, and an empty category changes nothing.
                switch (preferenceCategory.getPreferenceCount()) {
                    case 0:
                        break;
                    case 1:
                        Preference itemPreference = preferenceCategory.getPreference(0);
                        if (roundedCorners)
                            itemPreference.setLayoutResource(onlyItemLayout);
                        else
                            itemPreference.setLayoutResource(middleItemLayout);
                        decorateItem(itemPreference);
                        break;
                    default:
                        int itemTotal = preferenceCategory.getPreferenceCount();
                        // Index of the last item, which receives the bottom layout.
                        int itemFloor = itemTotal - 1;
                        for (int itemIndex = 0; itemIndex < itemTotal; ++itemIndex) {
                            itemPreference = preferenceCategory.getPreference(itemIndex);
                            if (roundedCorners) {
                                if (itemIndex == 0) {
                                    itemPreference.setLayoutResource(topItemLayout);
                                } else if (itemIndex == itemFloor) {
                                    itemPreference.setLayoutResource(bottomItemLayout);
                                } else {
                                    itemPreference.setLayoutResource(middleItemLayout);
                                }
                            } else {
                                itemPreference.setLayoutResource(middleItemLayout);
                            }
                            decorateItem(itemPreference);
                        }
                }
            }
        }

        // Every call adds another footer spacer, so applying the style twice to one ListView
        // leaves two spacers.
        View footerView = new View(activity);
        footerView.setBackgroundColor(backgroundColor);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.pd_listview_bottom_margin)));
        listView.addFooterView(footerView);
    }

    public void decorate(View containerView) {
        // The container must hold a view with android.R.id.list and the screen's context must be
        // an Activity, since both are cast.
        ListView listView = (ListView) containerView.findViewById(android.R.id.list);
        applyStyle((Activity) screen.getContext(), containerView, listView);
    }

    public enum LayoutPosition {
        CATEGORY, ITEM_ONLY, ITEM_TOP, ITEM_MIDDLE, ITEM_BOTTOM,
    }
}
