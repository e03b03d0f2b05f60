package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

/**
 * Query of v3/content/articles. Fields left null are filled by the params collectors (session key,
 * app, unit, device...) or left out.
 */
@Params(path = "/content/articles")
public class ContentsParams {
    @Key(ParamsKey.SessionKey)
    private String sessionKey;

    @Key(ParamsKey.AppId)
    private String appId;

    @Key(ParamsKey.UnitId)
    private String unitId;

    @Key(ParamsKey.UserId)
    private String userId;

    @Key(ParamsKey.DeviceId)
    private String deviceId;

    @Key(ParamsKey.Locale)
    private String locale;

    @Key(ParamsKey.Timezone)
    private String timezone;

    @Key(ParamsKey.OsVersion)
    private String osVersion;

    @Key(ParamsKey.SdkVersion)
    private String sdkVersion;

    @Key(ParamsKey.Package)
    private String packageName;

    @Key(ParamsKey.PlaceType)
    private String placeType;

    @Key(ParamsKey.Size)
    private Integer size;

    @Key(ParamsKey.QueryKey)
    private String queryKey;

    @Key(ParamsKey.Types)
    private String types;

    @Key(ParamsKey.Ids)
    private String ids;

    @Key(ParamsKey.CategoryId)
    private String categoryId;

    @Key(ParamsKey.ChannelId)
    private Long channelId;

    @Key(ParamsKey.LandingTypes)
    private String landingTypes;

    @Key(ParamsKey.FilterCategories)
    private String filterCategories;

    @Key(ParamsKey.FilterChannelIds)
    private String filterChannelIds;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setLandingTypes(String landingTypes) {
        this.landingTypes = landingTypes;
    }

    public void setFilterCategories(String filterCategories) {
        this.filterCategories = filterCategories;
    }

    public void setFilterChannelIds(String filterChannelIds) {
        this.filterChannelIds = filterChannelIds;
    }
}
