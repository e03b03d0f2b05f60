package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.pedometer.model.Milestone

/**
 * What the pedometer pop icon shows, read from the pedometer each time: today's steps, the steps
 * of the next milestone as the full circle, and whether a reached milestone waits for its reward.
 */
class PedometerPopIconParams(val pedometerConfig: PedometerConfig) {
    val step: Long
        get() = BuzzAdPopPedometer.getStepCount()

    /**
     * The steps of the next milestone; once every milestone is reached, of the last one.
     */
    val maxProgress: Int
        get() = (BuzzAdPopPedometer.getTargetMilestone()?.step
            ?: BuzzAdPopPedometer.getMilestones().lastOrNull()?.step
            ?: 0L).toInt()

    val milestones: List<Milestone>
        get() = BuzzAdPopPedometer.getMilestones()

    val progress: Int
        get() = minOf(step, maxProgress.toLong()).toInt()

    fun isRewardable(): Boolean = BuzzAdPopPedometer.getRewardableMilestone() != null
}
