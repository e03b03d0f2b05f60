package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * The state a feed list shows instead of items: no network, nothing to show, or a page that opens
 * only in the web view; EMPTY can carry an action button.
 */
public class FeedErrorView extends LinearLayout {
    public enum ErrorType {
        NETWORK,
        EMPTY
    }

    private final ImageView iconView;
    private final TextView messageView;
    private final Button actionButton;

    public FeedErrorView(Context context) {
        this(context, null);
    }

    public FeedErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_feed_error, this);
        setOrientation(VERTICAL);
        iconView = findViewById(R.id.errorIcon);
        messageView = findViewById(R.id.errorMessage);
        actionButton = findViewById(R.id.errorAction);
    }

    public void dispatchErrorType(ErrorType errorType) {
        actionButton.setVisibility(GONE);
        if (errorType == ErrorType.NETWORK) {
            iconView.setImageResource(R.drawable.ic_feed_error_network);
            messageView.setText(R.string.buzzscreen_error_network);
        } else {
            iconView.setImageResource(R.drawable.ic_feed_error_empty);
            messageView.setText(R.string.buzzscreen_error_empty);
        }
    }

    /**
     * An error state with a button that runs the action.
     */
    public void dispatchErrorType(ErrorType errorType, String actionText, View.OnClickListener actionListener) {
        dispatchErrorType(errorType);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(actionListener);
        actionButton.setVisibility(VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Says that the page opens only in the web view.
     */
    public void setWebMode() {
        actionButton.setVisibility(GONE);
        iconView.setImageResource(R.drawable.ic_feed_error_empty);
        messageView.setText(R.string.buzzscreen_landing_webview_only);
    }
}
