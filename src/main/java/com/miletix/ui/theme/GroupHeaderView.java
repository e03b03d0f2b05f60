/*
 * Header row for a theme group that shows the group's name in its title view; title is filled by a
 * subclass after inflation, so bindGroup must come after that.
 */
package com.miletix.ui.theme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miletix.model.ThemeGroup;

public class GroupHeaderView extends FrameLayout {

    TextView title;

    Activity activity;

    public GroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    public TextView getTextTitle() {
        return title;
    }

    public void bindGroup(ThemeGroup group) {
        title.setText(group.getName());
    }

}
