package com.zenvitec.buzzad.benefit.presentation.feed.feedback

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * A notice bar with the base reward, and a toast for the bridge point reward.
 */
open class DefaultFeedFeedbackHandler : FeedFeedbackHandler {
    override fun getBaseRewardNotificationView(activity: Activity, reward: Int): View {
        val view = activity.layoutInflater.inflate(R.layout.bz_view_feed_base_reward_notification, null)
        view.findViewById<TextView>(R.id.baseRewardText).text =
            activity.getString(R.string.bz_feed_base_reward_message, reward)
        return view
    }

    override fun onBridgePointBaseRewardReceived(context: Context, reward: Int) {
        Toast.makeText(context, context.getString(R.string.bz_feed_base_reward_message, reward), Toast.LENGTH_LONG).show()
    }
}
