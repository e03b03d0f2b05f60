package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;

import java.util.List;

public class FetchFollowingChannelsUseCase {
    private final ChannelRepository channelRepository;

    public FetchFollowingChannelsUseCase(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public void execute(RequestCallback<List<ContentChannel>> callback) {
        channelRepository.getFollowingChannels(callback);
    }
}
