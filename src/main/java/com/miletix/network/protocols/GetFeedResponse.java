/*
 * Groups three independent feed sections (user activity, leaderboard and offer), each exposed by
 * its own getter. Any of them may be null when unassigned, so callers need to check each one
 * separately.
 */
package com.miletix.network.protocols;

import com.miletix.model.FeedGroupLeaderboard;
import com.miletix.model.FeedGroupOffer;
import com.miletix.model.FeedGroupUserActivity;

public class GetFeedResponse {

    FeedGroupUserActivity feedGroupUserActivity;
    FeedGroupLeaderboard feedGroupLeaderboard;
    FeedGroupOffer feedGroupOffer;

    public FeedGroupLeaderboard getFeedGroupLeaderboard() {
        return feedGroupLeaderboard;
    }

    public FeedGroupOffer getFeedGroupOffer() {
        return feedGroupOffer;
    }

    public FeedGroupUserActivity getFeedGroupUserActivity() {
        return feedGroupUserActivity;
    }

}
