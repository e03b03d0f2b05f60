package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.swagger.client.i.a
import javax.inject.Inject
import l.b.t
import l.b.u
import l.b.x

internal class ConfigRemoteDataSource @Inject constructor(
        private val configServiceApi: a,
        private val scheduler: t,
        private val configRequest: ConfigRequest,
        private val mapper: ConfigMapper
) : ConfigDataSource {
    override fun getAllConfig(): u<Config> {
        // The blocking API call runs inside the deferred emitter on the injected scheduler.
        return u.d(x { emitter ->
            val response = configServiceApi.b(
                    configRequest.appId,
                    configRequest.unitId?.toString() ?: "0",
                    configRequest.ifa)
            emitter.onSuccess(mapper.transform(response.a()))
        }).y(scheduler)
    }

    /**
     * Only the full fetch is supported; reads and writes go through the local source.
     */
    override fun getValue(key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }

    override fun updateConfig(config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }
}
