/*
 * Decides, from stored timestamps and remote config values, whether pop content may be preloaded,
 * shown or previewed at a given time. Both timestamps are read afresh from the DataStore on every
 * access. A missing or future timestamp always allows the action, and this class never writes
 * either timestamp.
 */
package com.zenvitec.buzzad.benefit.pop.policy

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import javax.inject.Inject

class PopIntervalPolicy @Inject constructor(
    private val dataStore: DataStore,
    private val popRemoteConfig: PopRemoteConfig
) {
    private val lastTimestamp: Long?
        get() = dataStore.get("last-timestamp", Long::class.java)

    private val previewTurnOnTimestamp: Long?
        get() = dataStore.get("pop-handler-last-preview-turn-on-timestamp", Long::class.java)

    /**
     * Example with a min interval of 60000 and a last timestamp of 1000: now 61000 gives false and
     * now 61001 gives true. A min interval of zero or less always allows.
     */
    fun canPreload(nowInMillis: Long): Boolean {
        lastTimestamp?.let {
            if (it.isAfter(nowInMillis)
                || popRemoteConfig.popFrequencyMinInterval <= 0
                || nowInMillis > it + popRemoteConfig.popFrequencyMinInterval
            ) {
                return true
            } else {
                return false
            }
        } ?: kotlin.run {
            return true
        }
    }

    /**
     * Between the min and max intervals, showing also needs at least popFrequencyMinAdsCount ads.
     * Past the max interval, showing is forced. Example with last 0, min 10 and max 100: now 5 is
     * false, now 50 with enough ads is true, and now 150 is true whatever the ad count.
     */
    fun canShow(nowInMillis: Long, adsSize: Int, articlesSize: Int): Boolean {
        lastTimestamp?.let {
            if (!it.isAfter(nowInMillis) && nowInMillis <= it + popRemoteConfig.popFrequencyMaxInterval) {
                // if frequency interval has not been passed
                if (nowInMillis > it + popRemoteConfig.popFrequencyMinInterval && // if now > last + min
                    (adsSize >= popRemoteConfig.popFrequencyMinAdsCount) // ads count should be at least min
                ) {
                    // Can be shown
                } else {
                    return false
                }
            } else {
                // should force show pop
            }
        }

        return true
    }

    /**
     * Returns false only within previewInterval after the last preview turn-on, counting the end.
     * For example, a turn-on at 1000 with an interval of 500 blocks up to now 1500. A non-positive
     * interval never blocks.
     */
    fun canShowPreview(nowInMillis: Long): Boolean {
        val previewIntervalTimeMillis = popRemoteConfig.previewInterval
        previewTurnOnTimestamp?.let {
            if (!it.isAfter(nowInMillis) && previewIntervalTimeMillis > 0 && (it + previewIntervalTimeMillis >= nowInMillis)) {
                return false
            }
        }

        return true
    }

    private fun Long.isAfter(other: Long): Boolean {
        return this > other
    }
}
