package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context

/**
 * A preview that tells the reward the feed's ads can give.
 */
abstract class PopAdMessageView(context: Context) : PopMessageView(context) {
    private var reward: Int = 0

    fun setReward(reward: Int) {
        this.reward = reward
        updateView(reward, durationInSeconds)
    }

    override fun updateView(seconds: Int) {
        updateView(reward, seconds)
    }

    abstract fun updateView(reward: Int, remainSeconds: Int)
}
