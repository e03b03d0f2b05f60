/*
 * Implements the domain repository by forwarding balance and appConfig to one data source, without
 * caching or transforming them.
 */
package com.zenvitec.lib.point.data.repository

import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository
import io.reactivex.Single

class PointRepositoryImpl(private val pointDataSource: PointDataSource) :
    PointRepository {
    /**
     * This is a getter, so each read asks the data source for a new Single.
     */
    override val balance: Single<Int>
        get() = pointDataSource.balance
    override val appConfig: Single<PointAppConfig>
        get() = pointDataSource.appConfig
}
