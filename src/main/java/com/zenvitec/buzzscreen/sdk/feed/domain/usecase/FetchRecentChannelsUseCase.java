package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;

import java.util.List;

/**
 * The channels fetched most recently, newest first.
 */
public class FetchRecentChannelsUseCase {
    private final ChannelRepository channelRepository;

    public FetchRecentChannelsUseCase(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public void execute(RequestCallback<List<ContentChannel>> callback) {
        channelRepository.getRecentChannels(callback);
    }
}
