/*
 * Carries the pop icon's text and progress; it is rewardable once progress reaches maxProgress.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

data class ProgressPopIconParams(val text: String = "",
                                 val progress: Int = 0,
                                 val maxProgress: Int = 1
) {
    fun isRewardable(): Boolean {
        return progress >= maxProgress
    }
}
