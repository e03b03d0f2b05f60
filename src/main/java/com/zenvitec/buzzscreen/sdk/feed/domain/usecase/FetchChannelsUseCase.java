package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;

import java.util.List;

import javax.inject.Inject;

public class FetchChannelsUseCase {
    private final ChannelRepository channelRepository;

    @Inject
    public FetchChannelsUseCase(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public void execute(ChannelsParams params, RequestCallback<List<ContentChannel>> callback) {
        channelRepository.getChannels(params, callback);
    }
}
