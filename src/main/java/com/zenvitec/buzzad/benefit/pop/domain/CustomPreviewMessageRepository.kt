package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig

/**
 * The custom preview message of the pop unit: its config fetched from the server and kept on the
 * device, and the counts and times that cap how often it shows.
 */
interface CustomPreviewMessageRepository {
    interface OnFetchedListener {
        fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig)
    }

    val customPreviewMessageConfig: CustomPreviewMessageConfig?
    val message: String
    val landingUrl: String
    val iconUrl: String

    fun shouldUpdate(): Boolean
    fun fetchConfig(unitId: String, listener: OnFetchedListener)
    fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig)
    fun canShowCustomPreviewMessage(currentTimeMillis: Long): Boolean
    fun isValidPeriodAndTime(currentTimeMillis: Long, customPreviewMessageConfig: CustomPreviewMessageConfig): Boolean
    fun saveLastShownTime(currentTimeMillis: Long)
    fun increaseImpressionCount()
    fun increaseClickCount()
    fun resetFrequencyCappingCountIfNeeded()
}
