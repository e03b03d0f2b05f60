/*
 * Header row for a store group that shows the group's name. The constructor sets a selectable
 * background and vertical orientation, and the title view is bound by StoreGroupHeader_.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.StoreGroup;
import com.miletix.ui.home.HomeActivity;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_group_header)
public class StoreGroupHeader extends LinearLayout {

    @ViewById
    TextView titleView;

    HomeActivity activity;

    public TextView getTextTitle() {
        return titleView;
    }

    /**
     * The context must be a HomeActivity or the cast throws ClassCastException.
     */
    public StoreGroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_selectable_item);
        setOrientation(LinearLayout.VERTICAL);
        this.activity = (HomeActivity) context;
    }

    public void dispatchStoreGroup(StoreGroup storeGroup) {
        titleView.setText(storeGroup.getName());
    }
}
