/*
 * Shows a theme group's name in a title TextView that AndroidAnnotations injects from the header
 * layout. dispatchViews needs that injection to have run first. The constructor's cast needs an
 * Activity context.
 */
package com.miletix.ui.theme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.ThemeGroup;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_theme_group_header)
public class ThemeGroupHeader extends FrameLayout {

    @ViewById
    TextView textTitle;

    public TextView getTextTitle() {
        return textTitle;
    }

    Activity activity;

    public ThemeGroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public void dispatchViews(ThemeGroup group) {
        textTitle.setText(group.getName());
    }
}
