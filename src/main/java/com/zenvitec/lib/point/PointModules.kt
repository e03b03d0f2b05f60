/*
 * Wires the point feature by hand: each provider builds its dependency through the next one, so
 * every call creates a new API client, remote data source, repository and use case, and none of
 * them are shared.
 */
package com.zenvitec.lib.point

import com.zenvitec.lib.point.data.repository.PointRepositoryImpl
import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.data.source.PointRemoteDataSource
import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.repository.PointRepository
import com.zenvitec.point.api.PointServiceApi

open class PointModules(private val baseUrl: String,
                        private val authToken: String) {

    fun providesPointUseCase(): PointUseCase =
        PointUseCase(providesPointRepository())

    fun providesPointRepository(): PointRepository =
        PointRepositoryImpl(providesPointDataSource())

    fun providesPointDataSource(): PointDataSource =
        PointRemoteDataSource(providesPointServiceApi(), authToken)

    fun providesPointServiceApi(): PointServiceApi =
        PointServiceApi().also {
            // The base URL is set here, while the auth token is applied later by the data source's
            // init.
            it.apiClient.setBasePath(baseUrl)
        }
}
