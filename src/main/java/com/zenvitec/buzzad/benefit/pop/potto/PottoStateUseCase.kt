package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.io.DataStore
import java.util.Calendar
import javax.inject.Inject

/**
 * Whether the lottery menu shows its dot: the lottery screen has not been opened today.
 */
class PottoStateUseCase @Inject constructor(private val dataStore: DataStore) {

    fun savePottoOpen() {
        dataStore.set(KEY_POTTO_OPEN_DAY_OF_WEEK, today())
        dataStore.set(KEY_POTTO_OPEN_WEEK_OF_YEAR, Calendar.getInstance().get(Calendar.WEEK_OF_YEAR))
    }

    fun shouldShowNotificationDot(todayOfWeek: Int): Boolean =
        dataStore.get(KEY_POTTO_OPEN_DAY_OF_WEEK, Int::class.javaObjectType) != todayOfWeek

    /**
     * An opening in another week than the given week of year no longer counts (the day of week
     * alone would match the same day a week later).
     */
    fun resetPottoOpenInformationIfNeeded(weekOfYear: Int) {
        val openWeek = dataStore.get(KEY_POTTO_OPEN_WEEK_OF_YEAR, Int::class.javaObjectType)
        if (openWeek != null && openWeek != weekOfYear) {
            dataStore.set(KEY_POTTO_OPEN_DAY_OF_WEEK, null)
            dataStore.set(KEY_POTTO_OPEN_WEEK_OF_YEAR, null)
        }
    }

    private fun today(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    companion object {
        private const val KEY_POTTO_OPEN_DAY_OF_WEEK = "potto-open-day-of-week"
        private const val KEY_POTTO_OPEN_WEEK_OF_YEAR = "potto-open-week-of-year"
    }
}
