package com.zenvitec.buzzad.benefit.pop.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import javax.inject.Inject

/**
 * How many times the feed has been shown from the in-app pop.
 */
class InAppPopStateLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    var feedShownCount: Int
        get() = dataStore.get(KEY_FEED_SHOWN_COUNT, Int::class.javaObjectType) ?: 0
        set(value) = dataStore.set(KEY_FEED_SHOWN_COUNT, value)

    companion object {
        private const val KEY_FEED_SHOWN_COUNT = "in-app-pop-feed-shown-count"
    }
}
