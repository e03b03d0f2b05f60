/*
 * Shows one channel as a circular icon with its name in a grid cell, with a dismiss control that
 * marks the bound channel as not followed. The view is built once and then bound through
 * dispatchViews, which has to run before the dismiss button is tapped because the click handler
 * reads the channel field that dispatchViews sets.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedChannelGridItemView extends FrameLayout {

    ContentChannel channel;
    CircleImageView iconImage;
    TextView titleText;

    public FeedChannelGridItemView(Context context) {
        super(context);

        inflate(context, R.layout.view_feed_channel_grid_item, this);

        iconImage = findViewById(R.id.imageIcon);
        titleText = findViewById(R.id.textTitle);

        findViewById(R.id.imageDismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedChannelConfig.setFollowed(getContext(), channel, false);
            }
        });
    }

    /**
     * Keeps the channel for the dismiss handler, then sets the title and starts an icon load
     * through the shared image loader.
     */
    public void dispatchViews(ContentChannel channel) {
        this.channel = channel;

        titleText.setText(channel.getName());

        BuzzScreen.getInstance().getImageLoader().displayImage(channel.getIconUrl(), iconImage);
    }
}
