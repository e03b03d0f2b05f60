package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

/**
 * Query of v3/content/channels: the channels of one category, or the channels with the given ids.
 */
@Params(path = "/content/channels")
public class ChannelsParams {
    @Key(ParamsKey.SessionKey)
    private String sessionKey;

    @Key(ParamsKey.AppId)
    private String appId;

    @Key(ParamsKey.Locale)
    private String locale;

    @Key(ParamsKey.CategoryId)
    private String categoryId;

    @Key(ParamsKey.Ids)
    private String ids;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
