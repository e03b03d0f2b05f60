/*
 * Domain-side source of balance and app config, implemented by PointRepositoryImpl over a
 * PointDataSource.
 */
package com.zenvitec.lib.point.domain.repository

import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.Single

interface PointRepository {

    val balance: Single<Int>

    val appConfig: Single<PointAppConfig>
}
