package com.zenvitec.lib.apiclient

import com.google.gson.Gson
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import retrofit2.Retrofit

/**
 * Builds the shared server APIs over a given Retrofit, and the click URL encoder.
 */
class ApiClientModule {
    fun provideSessionServiceApi(retrofit: Retrofit): SessionServiceApi = retrofit.create(SessionServiceApi::class.java)

    fun provideUnitServiceApi(retrofit: Retrofit): UnitServiceApi = retrofit.create(UnitServiceApi::class.java)

    @JvmName("provideClickUrlEncoder")
    internal fun provideClickUrlEncoder(gson: Gson): ClickUrlEncoder = ClickUrlEncoder(gson)
}
