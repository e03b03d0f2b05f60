package com.zenvitec.buzzad.benefit.presentation.feed.feedback

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * How a feed tells the user about rewards: the notice of the base reward for opening the feed,
 * and the reward received through the bridge point.
 */
interface FeedFeedbackHandler {
    fun getBaseRewardNotificationView(activity: Activity, reward: Int): View

    fun onBridgePointBaseRewardReceived(context: Context, reward: Int)
}
