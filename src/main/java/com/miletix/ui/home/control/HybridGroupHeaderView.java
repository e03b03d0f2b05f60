/*
 * Clickable header row that shows a group's name and icon, with its two views assigned from
 * outside before bind is called.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.ui.home.HomeActivity;
import com.miletix.util.StringUtil;

public class HybridGroupHeaderView extends LinearLayout {
    ImageView iconImage;

    TextView titleText;

    HomeActivity activity;

    public HybridGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_selectable_item);
        // The cast requires a HomeActivity context, and that activity is then used as the Glide
        // context for the icon.
        activity = (HomeActivity) context;
    }

    public void bind(GroupForHybridOrientationRecycler groupItem) {
        // An empty name or icon URL leaves whatever the view already shows.
        if (!StringUtil.isEmpty(groupItem.getName())) {
            titleText.setText(groupItem.getName());
        }

        if(!StringUtil.isEmpty(groupItem.getIconUrl())) {
            Glide.with(activity).load(groupItem.getIconUrl()).into(iconImage);
        }
    }

    public ImageView getIcon() {
        return iconImage;
    }

    public TextView getTitle() {
        return titleText;
    }
}
