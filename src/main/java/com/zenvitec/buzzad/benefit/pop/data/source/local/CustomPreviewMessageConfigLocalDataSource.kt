package com.zenvitec.buzzad.benefit.pop.data.source.local

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig
import javax.inject.Inject

/**
 * The fetched config, kept as JSON, and when it was fetched.
 */
class CustomPreviewMessageConfigLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) {
    var config: CustomPreviewMessageConfig?
        get() = dataStore.get(KEY_CONFIG, String::class.java)?.let {
            Gson().fromJson(it, CustomPreviewMessageConfig::class.java)
        }
        set(value) = dataStore.set(KEY_CONFIG, value?.let { Gson().toJson(it) })

    var fetchedTime: Long
        get() = dataStore.get(KEY_FETCHED_TIME, Long::class.javaObjectType) ?: 0L
        set(value) = dataStore.set(KEY_FETCHED_TIME, value)

    companion object {
        private const val KEY_CONFIG = "pop-custom-preview-message-config"
        private const val KEY_FETCHED_TIME = "pop-custom-preview-message-fetched-time"
    }
}
