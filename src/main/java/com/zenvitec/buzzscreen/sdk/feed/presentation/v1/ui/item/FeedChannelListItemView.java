/*
 * Shows one channel as a row with an icon, a name and a follow toggle whose image tracks the
 * channel's followed state. dispatchViews binds the channel and draws the first icon. While the
 * row is attached it listens on the default EventBus for FollowingEvent and redraws only when the
 * event's channel equals its own. A toggle posted as such an event, whether it came from this row
 * or elsewhere, therefore keeps every visible row in step.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedChannelListItemView extends FrameLayout {

    private ContentChannel channel;
    CircleImageView iconImage;
    TextView titleText;
    ImageView followIcon;

    public FeedChannelListItemView(final Context context) {
        super(context);

        inflate(context, R.layout.view_feed_channel_list_item, this);

        titleText = findViewById(R.id.textTitle);
        iconImage = findViewById(R.id.imageIcon);
        followIcon = findViewById(R.id.imageFollowIcon);

        findViewById(R.id.imageFollowIcon).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the current state, so a followed channel becomes unfollowed and
                        // the reverse; only the switch to followed is tracked, as a follow from
                        // the explore screen.
                        boolean isFollowed = !FeedChannelConfig.isFollowed(channel);
                        FeedChannelConfig.setFollowed(getContext(), channel, isFollowed);

                        if (isFollowed) {
                            FeedEventTracker.trackEvent(EventType.FEED_FOLLOW,
                                    "from_explore");
                        }
                    }
                });
    }

    /**
     * The drawable is read from FeedChannelConfig on every call instead of being kept in the view,
     * so it reflects changes made outside this row.
     */
    private void updateFollowIcon() {
        followIcon.setImageResource(
                FeedChannelConfig.isFollowed(channel)
                        ? R.drawable.ic_feed_follow_active
                        : R.drawable.ic_feed_follow_inactive
        );
    }

    public void dispatchViews(ContentChannel channel) {
        this.channel = channel;

        titleText.setText(channel.getName());

        BuzzScreen.getInstance().getImageLoader().displayImage(channel.getIconUrl(), iconImage);

        updateFollowIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The isRegistered check keeps a repeated attach from registering twice; the matching
        // unregister on detach stops a recycled or removed row from receiving events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowingEvent event) {
        // Compares with the channel's equals, so only the row bound to the event's channel redraws
        // its icon.
        if (channel.equals(event.getChannel())) {
            updateFollowIcon();
        }
    }
}
