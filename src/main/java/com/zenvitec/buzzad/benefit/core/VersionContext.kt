package com.zenvitec.buzzad.benefit.core

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import javax.inject.Inject

/**
 * The SDK version the app last ran with, so that an update can be told from a first install.
 */
class VersionContext @Inject constructor(private val dataStore: DataStore) {

    /** The version code stored by the last run, or 0 when there was none. */
    fun getPreviousVersionCode(): Int {
        val stored: String? = dataStore.get(KEY_VERSION_CODE, String::class.java)
        return stored?.toIntOrNull() ?: 0
    }

    fun saveCurrentVersion() {
        dataStore.set(KEY_VERSION_CODE, ParamsBuilder.SDK_VERSION_CODE.toString())
    }

    companion object {
        private const val KEY_VERSION_CODE = "sdk_version_code"
    }
}
