package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Form of content/config/ that replaces the user's followed channels and sub-channels.
 */
@Params(path = "/content/config")
public class ContentConfigChannelParams {
    @Key(ParamsKey.SessionKey)
    private String sessionKey;

    @Key(ParamsKey.Type)
    private String type = "channel";

    @Key(ParamsKey.Config)
    private String config;

    public void setChannelConfig(List<String> channelIds, List<String> subChannelIds) {
        try {
            JSONObject json = new JSONObject();
            json.put("channels", new JSONArray(channelIds));
            json.put("sub_channels", new JSONArray(subChannelIds));
            this.config = json.toString();
        } catch (JSONException e) {
            this.config = null;
        }
    }
}
