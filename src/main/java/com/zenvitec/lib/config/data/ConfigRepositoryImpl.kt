/*
 * Decides when stored config is stale and refreshes it by fetching from the remote source, saving
 * the result locally and recording the time. Staleness is judged from the params of the last check
 * and the time of the last successful update, both kept in SharedPreferences. Reads use only the
 * local source and never trigger a fetch.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.google.gson.Gson
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe

internal class ConfigRepositoryImpl @Inject constructor(
        private val configRemoteDataSource: ConfigDataSource,
        private val configLocalDataSource: ConfigDataSource,
        private val preferences: SharedPreferences
) : ConfigRepository {
    companion object {
        /**
         * 6 × 60 × 60 × 1000 = 21,600,000 ms, six hours.
         */
        const val CONFIG_UPDATE_INTERVAL: Int = 6 * 60 * 60 * 1000
        const val TAG = "ConfigRepositoryImpl"
        const val KEY_CONFIG_LAST_UPDATED = "config_last_updated"
        const val KEY_CONFIG_LAST_PARAMS = "config_last_params"
    }

    private fun lastConfigParams(): ConfigParams? {
        val lastConfigParamsJson: String? = preferences.getString(KEY_CONFIG_LAST_PARAMS, "")
        return lastConfigParamsJson?.let { Gson().fromJson(lastConfigParamsJson, ConfigParams::class.java) }
    }

    override fun getConfig(key: String): String? {
        return configLocalDataSource.getValue(key)
    }

    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val currentConfigParams = lastConfigParams()
        // The params are stored before the result is returned, so a repeat call with the same
        // params sees no change and only the timestamp decides.
        preferences.edit().putString(KEY_CONFIG_LAST_PARAMS, Gson().toJson(configParams)).apply()
        val lastUpdated = preferences.getLong(KEY_CONFIG_LAST_UPDATED, 0)
        // With no params stored yet this is false, but a missing timestamp reads as 0, which is
        // older than the interval, so the first check still returns true.
        var updateRequired = currentConfigParams != null && (currentConfigParams != configParams)

        // check last updated timestamp
        if (lastUpdated < System.currentTimeMillis() - CONFIG_UPDATE_INTERVAL) {
            updateRequired = true
        }

        return updateRequired
    }

    override fun update(): Completable {
        // Fetch or save errors fail the returned Completable through ErrorForwarder. They then
        // become an empty Config that is discarded, so the stored config and timestamp are left
        // unchanged.
        return Completable.create(CompletableOnSubscribe { emitter ->
            configRemoteDataSource.getAllConfig()
                    .doOnSuccess { configLocalDataSource.updateConfig(it) }
                    .doOnSuccess {
                        preferences.edit().putLong(KEY_CONFIG_LAST_UPDATED, System.currentTimeMillis()).apply()
                        emitter.onComplete()
                    }
                    .doOnError(ErrorForwarder(emitter))
                    .onErrorReturn(EmptyConfigOnError.instance)
                    .subscribe(NoOpConfigConsumer.instance, ErrorLogger.instance)
        })
    }
}
