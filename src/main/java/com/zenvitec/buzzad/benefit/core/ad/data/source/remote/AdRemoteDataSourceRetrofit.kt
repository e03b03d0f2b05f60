package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import android.content.Context
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import io.reactivex.Single
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Asks the campaign server for the ads of a unit. A response without an ad list is a server error.
 */
class AdRemoteDataSourceRetrofit @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit
) : AdDataSource {

    override fun fetchAds(adRequest: AdRequest): Single<List<Ad>> =
        retrofit.create(CampaignServiceApi::class.java).requestAds(buildParams(adRequest))
            .onErrorResumeNext { Single.error(ApiException.from(it)) }
            .flatMap { response ->
                response.ads?.let { Single.just(it) }
                    ?: Single.error(ApiException(ApiException.ErrorType.SERVER_ERROR))
            }

    private fun buildParams(adRequest: AdRequest): Map<String, String> {
        val config = adRequest.config
        return ParamsBuilder(context)
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, adRequest.unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.Types, config.supportedTypes.joinToString(",") { it.name })
            .add(ParamsBuilder.Key.Size, config.count?.toString())
            .add(ParamsBuilder.Key.RevenueTypes, config.revenueTypes)
            .add(ParamsBuilder.Key.CpsCategory, config.cpsCategory)
            .userProfile(adRequest.userProfile)
            .compact()
            .build()
    }
}
