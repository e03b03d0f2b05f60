package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.buzzad.benefit.core.io.DataStore
import java.util.Calendar
import javax.inject.Inject

/**
 * Whether the pedometer menu shows its dot: a milestone was reached today and the pedometer screen
 * has not been opened since.
 */
class PedometerStateUseCase @Inject constructor(private val dataStore: DataStore) {

    fun saveMilestoneReachDayOfWeek() {
        dataStore.set(KEY_MILESTONE_REACH_DAY_OF_WEEK, today())
    }

    fun shouldShowNotificationDot(): Boolean =
        dataStore.get(KEY_MILESTONE_REACH_DAY_OF_WEEK, Int::class.javaObjectType) == today()

    /**
     * The pedometer screen was opened: the dot goes until a milestone is reached again.
     */
    fun clearPedometerState() {
        dataStore.set(KEY_MILESTONE_REACH_DAY_OF_WEEK, null)
    }

    private fun today(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    companion object {
        private const val KEY_MILESTONE_REACH_DAY_OF_WEEK = "pedometer-milestone-reach-day-of-week"
    }
}
