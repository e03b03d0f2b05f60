/*
 * Base for pedometer message views. It stores the latest step and milestone data so that countdown
 * ticks, which pass only the remaining seconds, can redraw with that data. setPedometerInfo should
 * run before ticks, or defaults of 0 steps and null milestones are drawn.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.pedometer.model.Milestone

/**
 * PopMessage 기반 만보기 커스텀뷰를 만들 수 있습니다.
 */
abstract class PopPedometerMessageView(context: Context) : PopMessageView(context) {
    private var currentStep: Long = 0
    private var targetMilestone: Milestone? = null
    private var rewardableMilestone: Milestone? = null

    fun setPedometerInfo(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?) {
        this.currentStep = currentStep
        this.targetMilestone = targetMilestone
        this.rewardableMilestone = rewardableMilestone

        // The first draw shows the full duration as the remaining time.
        updateView(currentStep, targetMilestone, rewardableMilestone, getDurationInSeconds())
    }

    /**
     * Countdown ticks reuse the cached pedometer values from the last setPedometerInfo call.
     */
    override fun updateView(remainSeconds: Int) {
        updateView(currentStep, targetMilestone, rewardableMilestone, remainSeconds)
    }

    /**
     * 걸음 수 정보나 남은 시간이 바뀌었을 때 호출됩니다.
     */
    abstract fun updateView(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?, remainSeconds: Int)
}
