package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

/**
 * Rows of a campaign list (a channel's feed, the saved articles): the same rows as the main feed.
 */
public class CampaignsViewHolderFactory extends FeedViewHolderFactory {
}
