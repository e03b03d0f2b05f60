/*
 * Restyles a preference list as grouped cards. It paints the list, its divider, the optional root
 * view and the window in one background colour. It then gives each preference inside a top-level
 * category a layout chosen by its position in that category. The colour and the rounded-corner
 * flag come from the PrefsDecorator theme attributes, falling back to pd_light_gray and true.
 * Layouts can be swapped through setLayoutResource, which must happen before decorate because the
 * layouts are read during decoration.
 */
package com.miletix.ui.preference;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.miletix.R;

public class PreferenceDecorator {
    int categoryLayout = R.layout.preference_category;
    int itemOnlyLayout = R.layout.preference_layout_only;
    int itemTopLayout = R.layout.preference_layout_top;
    int itemMiddleLayout = R.layout.preference_layout_middle;
    int itemBottomLayout = R.layout.preference_layout_bottom;

    /**
     * Null until decoration, when pd_light_gray is used unless a colour was already set; a theme
     * value overrides either one.
     */
    Integer backgroundColor;
    Boolean roundedCorners;
    PreferenceScreen preferenceScreen;

    public enum LayoutType {
        CATEGORY,
        ITEM_ONLY,
        ITEM_TOP,
        ITEM_MIDDLE,
        ITEM_BOTTOM
    }

    /**
     * The screen's context must be an Activity, since both decorate overloads cast it.
     */
    public PreferenceDecorator(PreferenceScreen preferenceScreen) {
        this.preferenceScreen = preferenceScreen;
    }

    /**
     * Looks up the list inside root and also paints root itself.
     */
    public void decorate(View root) {
        Activity activity = (Activity) preferenceScreen.getContext();
        ListView listView = (ListView) root.findViewById(android.R.id.list);
        applyDecoration(activity, root, listView);
    }

    /**
     * Finds the list in the activity's content instead and paints no extra root view.
     */
    public void decorate() {
        Activity activity = (Activity) preferenceScreen.getContext();
        ListView listView = (ListView) activity.findViewById(android.R.id.list);
        applyDecoration(activity, null, listView);
    }

    @SuppressWarnings("deprecation")
    void applyDecoration(Activity activity, View root, ListView listView) {
        listView.setCacheColorHint(0);

        if (backgroundColor == null) backgroundColor = activity.getResources().getColor(R.color.pd_light_gray);
        
        //apply theme setting
        Resources.Theme theme = activity.getTheme();
        if( theme != null) {
        	TypedArray themeStyleSet = theme.obtainStyledAttributes(R.styleable.PrefsDecorator);
        	if (themeStyleSet != null) {
        		// Index 0 of the styleable is read as the colour and index 1 as the rounded flag,
        		// which defaults to true when the theme leaves it unset.
        		backgroundColor = themeStyleSet.getColor(0, backgroundColor);
        		roundedCorners = themeStyleSet.getBoolean(1, true);
        		themeStyleSet.recycle();
        	}
        }

        // decorate the list view and window
        int hpad = activity.getResources().getDimensionPixelSize(R.dimen.pd_listview_padding);
        listView.setPadding(hpad, 0, hpad, 0);
        // A divider in the background colour makes the rows appear separated by the background.
        listView.setDivider(new ColorDrawable(backgroundColor));
        listView.setDividerHeight((int)activity.getResources().getDimension(R.dimen.pd_divider_height));
        listView.setBackgroundColor(backgroundColor);
        if (root != null)
            root.setBackgroundColor(backgroundColor);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

        //iterate through and decorate all items. This assumed there are no nested data sets
        if (preferenceScreen == null)
            return;

        for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
        	Preference item = preferenceScreen.getPreference(i);
        	if (item instanceof PreferenceCategory) {
        		PreferenceCategory cat = (PreferenceCategory)item;
        		cat.setLayoutResource(categoryLayout);

            	// With rounded corners, a single child gets the only layout, and three children
            	// get top, middle and bottom. Without rounded corners every child gets the middle
            	// layout. Empty categories get no child layouts, and preferences outside a
            	// category are left as they are.
            	switch (cat.getPreferenceCount()) {
	                case 0:
	                	continue;
	                case 1:
	                	Preference pref = cat.getPreference(0);
	                	if (roundedCorners) {
	                		pref.setLayoutResource(itemOnlyLayout);                		
	                	} else {
	                		pref.setLayoutResource(itemMiddleLayout);
	                	}
	                	decoratePreference(pref);
	                	break;
	                default:
	                	int last = cat.getPreferenceCount() - 1;
	                	for (int j = 0; j < cat.getPreferenceCount(); j++) {
                    		pref = cat.getPreference(j);
	                		if (roundedCorners) {
	                    		if (j == 0) {
	                    			pref.setLayoutResource(itemTopLayout);
	                    		} else if (j == last) {
	                    			pref.setLayoutResource(itemBottomLayout);
	                    		} else {
	                    			pref.setLayoutResource(itemMiddleLayout);
	                    		}
	                		} else {
	                			pref.setLayoutResource(itemMiddleLayout);	                			
	                		}
	                    	decoratePreference(pref);
	                	}
	                	break;
            	}
        	}
        }

        // add a little padding on bottom
        View footer = new View(activity);
        footer.setBackgroundColor(backgroundColor);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)activity.getResources().getDimension(R.dimen.pd_listview_bottom_margin)));
        listView.addFooterView(footer);
    }
	
	/**
	 * Returns this so several layouts can be set in a chain.
	 */
	public PreferenceDecorator setLayoutResource(LayoutType type, int layoutResource) {
		switch (type) {
			case CATEGORY:
				this.categoryLayout = layoutResource;
				break;
			case ITEM_ONLY:
				this.itemOnlyLayout = layoutResource;
				break;
			case ITEM_TOP:
				this.itemTopLayout = layoutResource;
				break;
			case ITEM_MIDDLE:
				this.itemMiddleLayout = layoutResource;
				break;
			case ITEM_BOTTOM:
				this.itemBottomLayout = layoutResource;
				break;
		}
		return this;
	}

    /**
     * Invoked once for every preference that received an item layout; it does nothing here.
     */
    void decoratePreference(Preference item) {
    }
}
