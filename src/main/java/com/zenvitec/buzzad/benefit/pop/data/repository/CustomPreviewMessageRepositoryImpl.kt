package com.zenvitec.buzzad.benefit.pop.data.repository

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig
import com.zenvitec.lib.BuzzLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The config is fetched again once an hour while the feature is on. It shows only within its
 * dates (inclusive) and its daily hours, no sooner than the preview interval after it last
 * showed, and while its per-user caps hold: dipu/tipu impressions a day/in all, dcpu/tcpu taps a
 * day/in all. Daily counts start again on a new day.
 */
class CustomPreviewMessageRepositoryImpl @Inject constructor(
    private val remoteDataSource: CustomPreviewMessageConfigRemoteDataSource,
    private val stateDataSource: CustomPreviewMessageStateLocalDataSource,
    private val configDataSource: CustomPreviewMessageConfigLocalDataSource,
    private val popRemoteConfig: PopRemoteConfig
) : CustomPreviewMessageRepository {

    override val customPreviewMessageConfig: CustomPreviewMessageConfig?
        get() = configDataSource.config

    override val message: String
        get() = configDataSource.config?.message ?: ""

    override val landingUrl: String
        get() = configDataSource.config?.landingUrl ?: ""

    override val iconUrl: String
        get() = configDataSource.config?.iconUrl ?: ""

    override fun shouldUpdate(): Boolean {
        if (!popRemoteConfig.customPreviewMessageEnabled) return false
        return configDataSource.config == null ||
            System.currentTimeMillis() - configDataSource.fetchedTime >= UPDATE_INTERVAL_MILLIS
    }

    override fun fetchConfig(unitId: String, listener: CustomPreviewMessageRepository.OnFetchedListener) {
        remoteDataSource.fetchConfig(unitId).subscribe(
            { listener.onSuccess(it) },
            { BuzzLog.e(TAG, it) }
        )
    }

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig) {
        configDataSource.config = customPreviewMessageConfig
        configDataSource.fetchedTime = System.currentTimeMillis()
    }

    override fun canShowCustomPreviewMessage(currentTimeMillis: Long): Boolean {
        val config = configDataSource.config ?: return false
        if (!popRemoteConfig.customPreviewMessageEnabled) return false
        if (!isValidPeriodAndTime(currentTimeMillis, config)) return false
        if (currentTimeMillis - stateDataSource.lastShownTime < popRemoteConfig.previewInterval) return false
        resetFrequencyCappingCountIfNeeded(currentTimeMillis)
        return stateDataSource.dailyImpressionCount < config.dipu &&
            stateDataSource.totalImpressionCount < config.tipu &&
            stateDataSource.dailyClickCount < config.dcpu &&
            stateDataSource.totalClickCount < config.tcpu
    }

    override fun isValidPeriodAndTime(
        currentTimeMillis: Long,
        customPreviewMessageConfig: CustomPreviewMessageConfig
    ): Boolean {
        val now = Date(currentTimeMillis)
        val day = dayFormat().format(now)
        val time = timeFormat().format(now)
        return try {
            // Same-width digits compare as text: dates as yyyy-MM-dd, times as HH:mm.
            day >= normalizeDate(customPreviewMessageConfig.startDate) &&
                day <= normalizeDate(customPreviewMessageConfig.endDate) &&
                time >= normalizeTime(customPreviewMessageConfig.startTime) &&
                time < normalizeTime(customPreviewMessageConfig.endTime)
        } catch (e: ParseException) {
            BuzzLog.e(TAG, e)
            false
        }
    }

    override fun saveLastShownTime(currentTimeMillis: Long) {
        stateDataSource.lastShownTime = currentTimeMillis
    }

    override fun increaseImpressionCount() {
        resetFrequencyCappingCountIfNeeded()
        stateDataSource.dailyImpressionCount = stateDataSource.dailyImpressionCount + 1
        stateDataSource.totalImpressionCount = stateDataSource.totalImpressionCount + 1
    }

    override fun increaseClickCount() {
        resetFrequencyCappingCountIfNeeded()
        stateDataSource.dailyClickCount = stateDataSource.dailyClickCount + 1
        stateDataSource.totalClickCount = stateDataSource.totalClickCount + 1
    }

    override fun resetFrequencyCappingCountIfNeeded() {
        resetFrequencyCappingCountIfNeeded(System.currentTimeMillis())
    }

    private fun resetFrequencyCappingCountIfNeeded(currentTimeMillis: Long) {
        val today = dayFormat().format(Date(currentTimeMillis))
        if (stateDataSource.countDay != today) {
            stateDataSource.countDay = today
            stateDataSource.dailyImpressionCount = 0
            stateDataSource.dailyClickCount = 0
        }
    }

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun timeFormat() = SimpleDateFormat("HH:mm", Locale.US)

    private fun normalizeDate(date: String): String = dayFormat().format(dayFormat().parse(date.take(10))!!)

    private fun normalizeTime(time: String): String = timeFormat().format(timeFormat().parse(time.take(5))!!)

    companion object {
        private const val TAG = "CustomPreviewMessageRepo"
        private const val UPDATE_INTERVAL_MILLIS = 60L * 60L * 1000L
    }
}
