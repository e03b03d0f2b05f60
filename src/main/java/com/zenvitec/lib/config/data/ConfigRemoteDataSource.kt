/*
 * Fetches the full config from the config service with the injected request fields and maps it
 * into a Config. Only reads are supported here: the lookup and write methods throw.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.swagger.client.api.ConfigServiceApi
import javax.inject.Inject
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

internal class ConfigRemoteDataSource @Inject constructor(
        private val configServiceApi: ConfigServiceApi,
        private val scheduler: Scheduler,
        private val configRequest: ConfigRequest,
        private val mapper: ConfigMapper
) : ConfigDataSource {
    override fun getAllConfig(): Single<Config> {
        // The blocking service call runs inside create on the injected scheduler, and RxJava
        // delivers any exception thrown here as the Single's error. A null unit id is sent as "0".
        return Single.create(SingleOnSubscribe { emitter ->
            val response = configServiceApi.getConfigs(
                    configRequest.appId,
                    configRequest.unitId?.toString() ?: "0",
                    configRequest.ifa)
            emitter.onSuccess(mapper.transform(response.configs))
        }).subscribeOn(scheduler)
    }

    override fun getValue(key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }

    override fun updateConfig(config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }
}
