package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

/**
 * Toolbar of the feed's tabs and lists: an icon (or a back arrow), the title, an optional
 * subtitle that can open a chooser, and the button that closes the feed.
 */
public class FeedTabToolbarView extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final View dismissButton;

    public FeedTabToolbarView(Context context) {
        this(context, null);
    }

    public FeedTabToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_feed_tab_toolbar, this);
        iconView = findViewById(R.id.toolbarIcon);
        titleView = findViewById(R.id.toolbarTitle);
        subTitleView = findViewById(R.id.toolbarSubTitle);
        dismissButton = findViewById(R.id.toolbarDismiss);
    }

    public void updateUi(int iconRes, String title) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        subTitleView.setVisibility(GONE);
    }

    /**
     * selectable: the subtitle shows that it opens a chooser.
     */
    public void updateUi(int iconRes, String title, String subTitle, boolean selectable) {
        iconView.setImageResource(iconRes);
        setTitles(title, subTitle, selectable);
    }

    public void updateUi(String iconUrl, String title, String subTitle, boolean selectable) {
        if (iconUrl == null || iconUrl.isEmpty()) {
            iconView.setImageResource(R.drawable.ic_toolbar_for_you);
        } else {
            BuzzScreen.getInstance().getImageLoader().displayImage(iconUrl, iconView);
        }
        setTitles(title, subTitle, selectable);
    }

    private void setTitles(String title, String subTitle, boolean selectable) {
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(VISIBLE);
        subTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectable ? R.drawable.ic_arrow_drop_down : 0, 0);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setSubTitleOnClickListener(View.OnClickListener listener) {
        subTitleView.setOnClickListener(listener);
    }

    public void setDismissOnClickListener(View.OnClickListener listener) {
        dismissButton.setOnClickListener(listener);
    }
}
