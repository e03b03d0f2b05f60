package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Header card that explains a tab the first time it is shown; its button dismisses it.
 */
public class FeedTutorialView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final View dismissButton;

    public FeedTutorialView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_tutorial, this);
        setOrientation(VERTICAL);
        iconView = findViewById(R.id.tutorialIcon);
        titleView = findViewById(R.id.tutorialTitle);
        messageView = findViewById(R.id.tutorialMessage);
        dismissButton = findViewById(R.id.tutorialDismiss);
    }

    public void updateUi(int iconRes, String title, String message, View.OnClickListener dismissListener) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        messageView.setText(message);
        dismissButton.setOnClickListener(dismissListener);
    }
}
