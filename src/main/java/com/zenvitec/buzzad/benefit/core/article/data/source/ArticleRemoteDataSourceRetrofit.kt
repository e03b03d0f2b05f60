/*
 * Fetches articles from the campaign service through Retrofit. fetchArticles first builds a flat
 * string parameter map from the request with buildParams. It then makes the call on the IO
 * scheduler, delivers the reply on the main thread and unwraps the response envelope into an
 * ArticleResult. A response whose result is null becomes a server-error ApiException instead of an
 * empty result.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Retrofit

class ArticleRemoteDataSourceRetrofit @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit
): ArticleDataSource {

    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        val params = buildParams(articleRequest)
        // A new API proxy is created on every call, and no request is sent until the returned
        // Single is subscribed.
        return retrofit.create(CampaignServiceApi::class.java).requestArticles(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { articleResponse ->
                Single.create<ArticleResult> { emitter ->
                    articleResponse.result?.let {
                        emitter.onSuccess(ArticleResult(it.articles, it.queryKey))
                    } ?: emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
                }
            }
    }

    private fun buildParams(articleRequest: ArticleRequest): Map<String, String> {
        val paramsBuilder = ParamsBuilder(context)
        // The anonymous key is added only when the flag is true; otherwise it is left out rather
        // than sent as false.
        if (articleRequest.anonymous) {
            paramsBuilder.add(ParamsBuilder.Key.Anonymous, "true")
            BuzzLog.d("ArticleRequest", "Request articles anonymously")
        }
        // Size is sent as decimal text, so 10 becomes "10". Categories, user profile and query key
        // can be null and are handed to the builder as they are.
        return paramsBuilder.add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.PlaceType, "0")
            .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[]}")
            .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
            .categories(joinCategories(articleRequest.articleCategories))
            .userProfile(articleRequest.userProfile)
            .queryKey(articleRequest.queryKey)
            .compact()
            .build()
    }

    private fun joinCategories(articleCategories: List<ArticleCategory>?): String? {
        // Both a null list and an empty list give null, so no category string is supplied.
        // Otherwise each category's toString is joined with commas: two categories A and B give
        // "A,B".
        return if (articleCategories.isNullOrEmpty()) {
            null
        } else {
            TextUtils.join(",", articleCategories)
        }
    }

    companion object {
    }
}
