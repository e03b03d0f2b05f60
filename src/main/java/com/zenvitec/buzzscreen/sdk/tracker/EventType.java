package com.zenvitec.buzzscreen.sdk.tracker;

/** Event categories sent with Analytics.trackEvent. */
public final class EventType {
    public static final String BANNER = "banner";
    public static final String CARDVIEW = "cardview";
    public static final String EARLY_RETURN = "early_return";
    public static final String FEED = "feed";
    public static final String FEED_BACK = "feed_back";
    public static final String FEED_CHANNEL_PAGE = "feed_channel_page";
    public static final String FEED_FOLLOW = "feed_follow";
    public static final String LANDING = "landing";
    public static final String LOCKSCREEN = "lockscreen";
    public static final String OVERLAY_PERMISSION_GUIDE = "overlay_permission_guide";
    public static final String TUTORIAL = "tutorial";

    private EventType() {
    }
}
