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
    }

    fun shouldShowNotificationDot(todayOfWeek: Int): Boolean =
        dataStore.get(KEY_POTTO_OPEN_DAY_OF_WEEK, Int::class.javaObjectType) != todayOfWeek

    /**
     * An opening of another day no longer counts.
     */
    fun resetPottoOpenInformationIfNeeded() {
        val openDay = dataStore.get(KEY_POTTO_OPEN_DAY_OF_WEEK, Int::class.javaObjectType)
        if (openDay != null && openDay != today()) {
            dataStore.set(KEY_POTTO_OPEN_DAY_OF_WEEK, null)
        }
    }

    private fun today(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    companion object {
        private const val KEY_POTTO_OPEN_DAY_OF_WEEK = "potto-open-day-of-week"
    }
}
