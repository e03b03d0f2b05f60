package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Allocation of ads and articles, and the shopping categories.
 */
interface CampaignServiceApi {
    @GET("api/benefit/ads")
    fun requestAds(@QueryMap params: Map<String, String>): Single<AdResponse>

    @GET("api/benefit/articles")
    fun requestArticles(@QueryMap params: Map<String, String>): Single<ArticleResponse>

    @GET("api/benefit/cps-categories")
    fun getCpsCategories(): Single<List<String>>
}
