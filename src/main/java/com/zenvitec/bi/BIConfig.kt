package com.zenvitec.bi

import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder

/**
 * How a [BI] instance tracks: the app id, the extra values of each upload and the instance name
 * (one database per name).
 */
class BIConfig private constructor(
        val appId: String,
        val paramsBuilder: ParamsBuilder,
        val instanceName: String
) {
    class Builder(private val appId: String) {
        private var paramsBuilder: ParamsBuilder = ParamsBuilder()
        private var instanceName: String = ""

        fun paramsBuilder(paramsBuilder: ParamsBuilder) = apply { this.paramsBuilder = paramsBuilder }

        fun instanceName(instanceName: String) = apply { this.instanceName = instanceName }

        fun build() = BIConfig(appId, paramsBuilder, instanceName)
    }
}
