package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;

import java.util.List;

/**
 * Answers with the whole list of followed channels after the change.
 */
public class FollowChannelUseCase {
    private final ChannelRepository channelRepository;

    public FollowChannelUseCase(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public void execute(Params params, RequestCallback<List<ContentChannel>> callback) {
        channelRepository.follow(new ContentChannel(params.id, params.name, params.iconUrl, params.category), callback);
    }

    public static class Params {
        final long id;
        final String name;
        final String iconUrl;
        final String category;

        public Params(long id, String name, String iconUrl, String category) {
            this.id = id;
            this.name = name;
            this.iconUrl = iconUrl;
            this.category = category;
        }
    }
}
