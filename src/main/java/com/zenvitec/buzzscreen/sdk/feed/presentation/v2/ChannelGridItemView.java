/*
 * Grid cell for a channel, showing its icon and name, with an unfollow button. A click on the cell
 * and a click on the unfollow button go to separate listeners, and each gets the bound channel.
 * Clicks do nothing until bind has been called and the matching listener is set. The unfollow
 * button is made visible only when an unfollow listener was set before bind.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class ChannelGridItemView extends FrameLayout {
    /**
     * imageView shows the channel icon, and unfollowView is the clickable unfollow control.
     */
    private ImageView imageView, unfollowView;
    private TextView nameView;

    private FeedChannel channel;
    private OnUnfollowListener unfollowListener;
    private OnItemViewClickListener itemViewClickListener;

    public ChannelGridItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ChannelGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_feed_v2_channel_grid_item, this);

        imageView = findViewById(R.id.channel_image);
        nameView = findViewById(R.id.channel_name);
        unfollowView = findViewById(R.id.unfollow);
        // The unfollow control has its own click handler, so tapping it reports an unfollow rather
        // than a click on the cell.
        unfollowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers a click before bind, or one where no unfollow listener is set.
                if (unfollowListener != null && channel != null) {
                    unfollowListener.onUnfollow(channel);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null && channel != null) {
                    itemViewClickListener.onClick(channel);
                }
            }
        });
    }

    public void bind(FeedChannel channel) {
        this.channel = channel;

        // Visibility is only ever switched on here and never off, so the listener must be set
        // before bind, and a reused cell keeps the button shown.
        if (unfollowListener != null) {
            unfollowView.setVisibility(VISIBLE);
        }

        // When the icon URL is null no image is loaded and the image is cleared.
        if (channel.getIconUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(channel.getIconUrl(), imageView);
        } else {
            // Clearing the image keeps a reused cell from still showing the previous channel's
            // icon.
            imageView.setImageDrawable(null);
        }
        nameView.setText(channel.getName());
    }

    /**
     * Called on a click anywhere on the cell outside the unfollow control.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Setting this before bind is what makes the unfollow control visible.
     */
    public void setOnUnfollowListener(OnUnfollowListener unfollowListener) {
        this.unfollowListener = unfollowListener;
    }

    public interface OnUnfollowListener {
        void onUnfollow(@NonNull FeedChannel channel);
    }

    public interface OnItemViewClickListener {
        void onClick(@NonNull FeedChannel channel);
    }
}
