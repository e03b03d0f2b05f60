/*
 * Converts domain content channels into feed channels one at a time or in lists; the list overload
 * hands each element to the single-item overload.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.ArrayList;
import java.util.List;

public class FeedChannelDataMapper {
    @NonNull
    public FeedChannel transform(ContentChannel channel) {
        if (channel == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }

        // Only id, name, icon URL and category are copied, so following stays false on every
        // mapped channel.
        FeedChannel feedChannel = new FeedChannel(channel.getId());
        feedChannel.setName(channel.getName());
        feedChannel.setIconUrl(channel.getIconUrl());
        feedChannel.setCategory(channel.getCategory());
        return feedChannel;
    }

    @NonNull
    public List<FeedChannel> transform(List<ContentChannel> channelList) {
        // Null or empty input yields an empty list; a null element in a non-empty list makes the
        // single-item overload throw IllegalArgumentException.
        List<FeedChannel> feedChannels = new ArrayList<>();

        if (channelList == null || channelList.isEmpty()) {
            return feedChannels;
        }

        for (ContentChannel channel : channelList) {
            feedChannels.add(transform(channel));
        }
        return feedChannels;
    }
}
