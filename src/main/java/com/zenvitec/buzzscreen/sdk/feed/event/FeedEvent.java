package com.zenvitec.buzzscreen.sdk.feed.event;

/**
 * A feed-wide event; the feed tabs subscribe to it.
 */
public class FeedEvent {
}
