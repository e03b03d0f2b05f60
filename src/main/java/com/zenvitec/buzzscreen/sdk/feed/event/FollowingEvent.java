package com.zenvitec.buzzscreen.sdk.feed.event;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;

/**
 * Posted when a channel is put on (added) or taken off the user's following list.
 */
public class FollowingEvent {
    private final ContentChannel channel;
    private final boolean added;

    public FollowingEvent(ContentChannel channel, boolean added) {
        this.channel = channel;
        this.added = added;
    }

    public ContentChannel getChannel() {
        return channel;
    }

    public boolean isAdded() {
        return added;
    }
}
