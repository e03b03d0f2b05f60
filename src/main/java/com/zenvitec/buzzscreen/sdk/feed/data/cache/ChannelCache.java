package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.List;

/**
 * The channels the user follows, the channels the user blocked and the channels fetched most
 * recently, each kept as a whole list.
 */
public interface ChannelCache {
    List<ContentChannelResponse> getFollowings();

    void putFollowings(List<ContentChannelResponse> followings);

    List<ContentChannelResponse> getBlockChannels();

    void putBlockChannels(List<ContentChannelResponse> blockChannels);

    List<ContentChannelResponse> getRecentlyFetchedChannels();

    void putRecentlyFetchedChannels(List<ContentChannelResponse> channels);
}
