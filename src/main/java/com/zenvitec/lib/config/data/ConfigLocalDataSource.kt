/*
 * Keeps the whole Config as one JSON string in SharedPreferences and parses it again on every
 * read, so callers see the last written state. Each write serializes the full object and replaces
 * what was stored. Reads fall back to an empty Config when nothing is stored or the JSON cannot be
 * parsed.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

internal class ConfigLocalDataSource @Inject constructor(
        private val preferences: SharedPreferences
) : ConfigDataSource {
    /**
     * Computed on every get, not cached, so each access reloads from preferences.
     */
    private val config: Config
        get() = loadAllConfig()

    private fun loadAllConfig(): Config {
        val configsJson: String? = preferences.getString(KEY_CONFIGS, null)
        val type = object : TypeToken<Config>() {}.type

        return configsJson?.let {
            try {
                Gson().fromJson<Config>(configsJson, type)
            } catch (e: JsonParseException) {
                Config(HashMap())
            }
        } ?: Config(HashMap())
    }

    override fun getAllConfig(): Single<Config> {
        // The load runs at subscribe time, not when the Single is built.
        return Single.create(SingleOnSubscribe { emitter -> emitter.onSuccess(config) })
    }

    override fun getValue(key: String): String? {
        return config.getValue(key)
    }

    override fun updateConfig(config: Config) {
        val configsJson = Gson().toJson(config)
        preferences.edit().putString(KEY_CONFIGS, configsJson).apply()
    }

    companion object {
        private const val KEY_CONFIGS = "configs"
    }
}
