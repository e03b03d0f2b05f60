package com.zenvitec.lib.apiclient.feature.unit

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The settings of an ad unit, as the publisher configured it on the server.
 */
interface UnitServiceApi {
    @GET("api/units/{unit_id}")
    fun getUnit(@Path("unit_id") unitId: String): Single<UnitEntity>
}
