package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Toolbar of a channel page or a landing: back button, title and a menu button.
 */
public class FeedLandingPageToolbar extends FrameLayout {
    private final View backButton;
    private final TextView titleView;
    private final View menuButton;

    public FeedLandingPageToolbar(Context context) {
        this(context, null);
    }

    public FeedLandingPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_feed_landing_toolbar, this);
        backButton = findViewById(R.id.toolbarBack);
        titleView = findViewById(R.id.toolbarTitle);
        menuButton = findViewById(R.id.toolbarMenu);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setMenuOnClickListener(View.OnClickListener listener) {
        menuButton.setVisibility(VISIBLE);
        menuButton.setOnClickListener(listener);
    }
}
