package com.zenvitec.lib.config

import android.content.Context
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Remote config of one app/unit: values are read from the local copy; [update] fetches them again
 * when the params changed or the copy is older than six hours.
 */
class RemoteConfig(context: Context, private val configParams: ConfigParams) {

    @Inject
    lateinit var useCase: ConfigUseCase

    init {
        DaggerConfigComponent.builder()
                .configModule(ConfigModule(context.applicationContext ?: context, configParams))
                .build()
                .inject(this)
    }

    val isUpdateRequired: Boolean
        get() = useCase.isUpdateRequired(configParams)

    fun update(): Completable = useCase.update(configParams)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = useCase.getBoolean(key, defaultValue)

    fun getDouble(key: String, defaultValue: Double): Double = useCase.getDouble(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = useCase.getLong(key, defaultValue)

    fun getString(key: String, defaultValue: String): String = useCase.getString(key, defaultValue)
}
