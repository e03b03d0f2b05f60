/*
 * Data-layer contract behind PointRepositoryImpl that exposes balance and app config as Singles.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.Single

interface PointDataSource {
    val balance: Single<Int>
    val appConfig: Single<PointAppConfig>
}
