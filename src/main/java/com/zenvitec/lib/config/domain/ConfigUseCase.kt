/*
 * Typed reads over the repository's string values, each returning the caller's default when the
 * key is missing. Its update refreshes only when the repository says a refresh is due.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import javax.inject.Inject
import io.reactivex.Completable

class ConfigUseCase @Inject constructor(private val repository: ConfigRepository) {
    companion object {
        const val TAG = "ConfigUseCase"
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // toBoolean yields true only for "true" in any case, so a present value such as "yes"
        // gives false, not the default.
        return repository.getConfig(key)?.toBoolean() ?: defaultValue
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        var value: Double = defaultValue
        try {
            // An unparsable value such as "abc" is logged and the default kept, while "1.5" gives
            // 1.5.
            repository.getConfig(key)?.let { value = it.toDouble() }
        } catch (e: NumberFormatException) {
            BuzzLog.e(TAG, "Failed to parse double", e)
        }
        return value
    }

    fun getLong(key: String, defaultValue: Long): Long {
        var value: Long = defaultValue
        try {
            repository.getConfig(key)?.let { value = it.toLong() }
        } catch (e: NumberFormatException) {
            BuzzLog.e(TAG, "Failed to parse long", e)
        }
        return value
    }

    fun getString(key: String, defaultValue: String): String {
        return repository.getConfig(key) ?: defaultValue
    }

    fun isUpdateRequired(configParams: ConfigParams): Boolean {
        return repository.isUpdateRequired(configParams)
    }

    fun update(configParams: ConfigParams): Completable {
        // isUpdateRequired also stores these params, so an earlier isUpdateRequired call with the
        // same params leaves only the timestamp to decide here.
        return if (repository.isUpdateRequired(configParams)) {
            repository.update()
        } else {
            Completable.complete()
        }
    }
}
