package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;

import java.util.List;

/**
 * Channels of the feed, marked with whether the user follows them.
 */
public interface ChannelRepository {
    void getChannels(ChannelsParams params, RequestCallback<List<ContentChannel>> callback);

    void getFollowingChannels(RequestCallback<List<ContentChannel>> callback);

    void getRecentChannels(RequestCallback<List<ContentChannel>> callback);

    /**
     * Answers with the whole list of followed channels after the change.
     */
    void follow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);

    /**
     * Answers with the whole list of followed channels after the change.
     */
    void unfollow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback);
}
