/*
 * Keeps a channel's followed and unfollowed states in ChannelConfig's two ID lists, matching on
 * the channel ID converted to a string. Each setter compares the current state and returns early
 * when nothing would change. Otherwise it updates the lists, posts FollowingEvent and
 * UnfollowingEvent objects on the default EventBus, and ends with ChannelConfig.sendToServer.
 * Following a channel also clears its unfollowed mark, and unfollowing it clears its followed
 * mark.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedChannelConfig {
    public static boolean isFollowed(ContentChannel channel) {
        return ChannelConfig.getFollowingList().contains(String.valueOf(channel.getId()));
    }

    public static boolean isUnfollowed(ContentChannel channel) {
        return ChannelConfig.getUnfollowingList().contains(String.valueOf(channel.getId()));
    }

    public static void setFollowed(Context context, ContentChannel channel, boolean followed) {
        // Returning here skips both the events and the server sync when the requested state
        // already holds.
        if (isFollowed(channel) == followed) {
            return;
        }

        if (followed) {
            ChannelConfig.addFollowing(channel.getId());
            EventBus.getDefault().post(new FollowingEvent(channel, true));

            // Following also clears any unfollowed mark. The false UnfollowingEvent is posted
            // whether or not the channel was marked unfollowed.
            ChannelConfig.removeUnfollowing(channel.getId());
            EventBus.getDefault().post(new UnfollowingEvent(channel, false));
        } else {
            ChannelConfig.removeFollowing(channel.getId());
            EventBus.getDefault().post(new FollowingEvent(channel, false));
        }

        ChannelConfig.sendToServer(context);
    }

    public static void setUnfollowed(Context context, ContentChannel channel, boolean unfollowed) {
        if (isUnfollowed(channel) == unfollowed) {
            return;
        }

        if (unfollowed) {
            ChannelConfig.addUnfollowing(channel.getId());
            ChannelConfig.removeFollowing(channel.getId());

            EventBus.getDefault().post(new UnfollowingEvent(channel, true));
            EventBus.getDefault().post(new FollowingEvent(channel, false));
        } else {
            ChannelConfig.removeUnfollowing(channel.getId());
            EventBus.getDefault().post(new UnfollowingEvent(channel, false));
        }

        ChannelConfig.sendToServer(context);
    }
}
