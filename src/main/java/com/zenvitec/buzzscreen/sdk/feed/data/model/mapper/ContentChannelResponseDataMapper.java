package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContentChannelResponseDataMapper {
    @Inject
    public ContentChannelResponseDataMapper() {
    }

    public ContentChannel transform(ContentChannelResponse response) {
        return new ContentChannel(response.getId(), response.getName(), response.getIconUrl(), response.getCategory());
    }

    public List<ContentChannel> transform(List<ContentChannelResponse> responses) {
        List<ContentChannel> channels = new ArrayList<>();
        if (responses == null) {
            return channels;
        }
        for (ContentChannelResponse response : responses) {
            channels.add(transform(response));
        }
        return channels;
    }

    public ContentChannelResponse toResponse(long id, String name, String iconUrl, String category) {
        return new ContentChannelResponse(id, name, iconUrl, category);
    }
}
