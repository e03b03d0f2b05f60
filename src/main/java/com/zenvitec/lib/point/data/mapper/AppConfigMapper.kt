/*
 * Converts the service's app-config response into PointAppConfig, passing minRedeemAmount and
 * pointRate through toInt() and copying isAutoRedeem.
 */
package com.zenvitec.lib.point.data.mapper

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.model.V1GetAppConfigResponse

class AppConfigMapper {
    fun transformFrom(response: V1GetAppConfigResponse): PointAppConfig =
        PointAppConfig(response.minRedeemAmount.toInt(), response.isAutoRedeem, response.pointRate.toInt())
}
