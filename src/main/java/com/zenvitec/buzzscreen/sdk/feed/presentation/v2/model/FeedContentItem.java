package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

/**
 * An article row: the item fields plus the channel it belongs to, its category and whether the user
 * bookmarked it.
 */
public class FeedContentItem extends FeedItem {
    private long channelId;
    private String channelName;
    private String channelIconUrl;
    private String categoryName;
    private int cleanMode;
    private String videoId;
    private boolean bookmarked;

    public FeedContentItem(long itemId) {
        super(itemId);
    }

    @Override
    public boolean isAd() {
        return false;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelIconUrl() {
        return channelIconUrl;
    }

    public void setChannelIconUrl(String channelIconUrl) {
        this.channelIconUrl = channelIconUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
