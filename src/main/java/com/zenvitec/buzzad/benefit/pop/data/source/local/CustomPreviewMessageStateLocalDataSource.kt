package com.zenvitec.buzzad.benefit.pop.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import javax.inject.Inject

/**
 * How often the custom preview message was shown and tapped, today and in all, the day the daily
 * counts belong to, and when it was last shown.
 */
class CustomPreviewMessageStateLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    private fun getLong(key: String): Long = dataStore.get(key, Long::class.javaObjectType) ?: 0L

    var lastShownTime: Long
        get() = getLong(KEY_LAST_SHOWN_TIME)
        set(value) = dataStore.set(KEY_LAST_SHOWN_TIME, value)

    var dailyImpressionCount: Long
        get() = getLong(KEY_DAILY_IMPRESSION)
        set(value) = dataStore.set(KEY_DAILY_IMPRESSION, value)

    var totalImpressionCount: Long
        get() = getLong(KEY_TOTAL_IMPRESSION)
        set(value) = dataStore.set(KEY_TOTAL_IMPRESSION, value)

    var dailyClickCount: Long
        get() = getLong(KEY_DAILY_CLICK)
        set(value) = dataStore.set(KEY_DAILY_CLICK, value)

    var totalClickCount: Long
        get() = getLong(KEY_TOTAL_CLICK)
        set(value) = dataStore.set(KEY_TOTAL_CLICK, value)

    var countDay: String?
        get() = dataStore.get(KEY_COUNT_DAY, String::class.java)
        set(value) = dataStore.set(KEY_COUNT_DAY, value)

    companion object {
        private const val KEY_LAST_SHOWN_TIME = "pop-custom-preview-message-last-shown-time"
        private const val KEY_DAILY_IMPRESSION = "pop-custom-preview-message-daily-impression"
        private const val KEY_TOTAL_IMPRESSION = "pop-custom-preview-message-total-impression"
        private const val KEY_DAILY_CLICK = "pop-custom-preview-message-daily-click"
        private const val KEY_TOTAL_CLICK = "pop-custom-preview-message-total-click"
        private const val KEY_COUNT_DAY = "pop-custom-preview-message-count-day"
    }
}
