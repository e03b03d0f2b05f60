/*
 * A header row that shows a store group's name. The constructor gives it a selectable background
 * and vertical orientation. bind writes the name into the title view, which StoreGroupViewImpl
 * looks up after inflation.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.StoreGroup;
import com.miletix.ui.home.HomeActivity;

public class StoreGroupView extends LinearLayout {
    HomeActivity activity;

    TextView title;

    public StoreGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_selectable_item);
        setOrientation(LinearLayout.VERTICAL);
        this.activity = (HomeActivity) context;
    }

    public void bind(StoreGroup storeGroup) {
        title.setText(storeGroup.getName());
    }

    public TextView getTextTitle() {
        return title;
    }
}
