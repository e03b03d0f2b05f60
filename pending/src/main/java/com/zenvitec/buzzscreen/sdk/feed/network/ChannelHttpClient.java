package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsResponseRaw;

import java.util.Map;

import o.b;
import o.z.f;
import o.z.t;

public interface ChannelHttpClient {
    /**
     * The query map supplies every parameter, so the call carries whatever keys the caller puts
     * in.
     */
    @f("v3/content/channels")
    b<ChannelsResponseRaw> requestChannels(@t Map<String, String> query);
}
