/*
 * List row for a channel, showing its icon and name, an optional category line, and a follow
 * control whose selected state comes from the channel's following flag. A click on the row and a
 * click on the follow control go to separate listeners, and each gets the bound channel. The
 * follow control is shown only if its listener was set before bind, which ChannelAdapter does when
 * it creates each row. Each bind resets every field, so a reused row shows nothing from the
 * channel it showed before.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class ChannelItemView extends FrameLayout {
    /**
     * followView is a clickable control that shows follow state through its selected flag.
     */
    private ImageView imageView, followView;
    private TextView nameView, categoryView;

    private FeedChannel channel;
    private OnFollowListener followListener;
    private OnItemViewClickListener itemViewClickListener;

    public ChannelItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_feed_v2_channel_list_item, this);

        imageView = findViewById(R.id.channel_image);
        nameView = findViewById(R.id.channel_name);
        followView = findViewById(R.id.follow);
        // Shows the channel's category text, and is hidden when the category is empty.
        categoryView = findViewById(R.id.description);

        // The click only reports the channel and does not change the selected state, which changes
        // only on the next bind.
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers a click before bind, or one where no follow listener is set.
                if (followListener != null && channel != null) {
                    followListener.onFollow(channel);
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

        // Visibility is only ever switched on, never off, so the follow listener must be set
        // before bind for the control to appear.
        if (followListener != null) {
            followView.setVisibility(VISIBLE);
        }
        // When the icon URL is null nothing is loaded and the image is cleared.
        if (channel.getIconUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(channel.getIconUrl(), imageView);
        } else {
            // Clearing the image keeps a reused row from still showing the previous channel's
            // icon.
            imageView.setImageDrawable(null);
        }
        nameView.setText(channel.getName());
        // The selected state is set from the channel's data on every bind, so it matches the model
        // rather than earlier clicks.
        followView.setSelected(channel.isFollowing());

        // The category view is hidden when the category is empty and shown otherwise.
        if (TextUtils.isEmpty(channel.getCategory())) {
            // A reused row may have been hidden for a previous channel, so both branches set the
            // visibility every time.
            categoryView.setVisibility(GONE);
        } else {
            // The text is set before the view is shown, so a reused row never shows the old
            // category.
            categoryView.setText(channel.getCategory());
            categoryView.setVisibility(VISIBLE);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public interface OnFollowListener {
        void onFollow(@NonNull FeedChannel channel);
    }

    public interface OnItemViewClickListener {
        void onClick(@NonNull FeedChannel channel);
    }
}
