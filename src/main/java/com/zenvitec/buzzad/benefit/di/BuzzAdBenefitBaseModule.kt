/*
 * Supplies the objects the base component needs: Retrofit service proxies, a shared Gson, the
 * header builder, storage named by app id, the session repository and point manager taken from
 * BuzzAdBenefitCore, and user-context use cases forwarded from UserContextModule. The app id feeds
 * both the header builder and the storage name, and a single Retrofit instance backs each service
 * proxy. NetworkModule pairs each repository and data-source interface with the implementation
 * that satisfies it.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.core.reward.data.source.BaseRewardDataSource
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.reward.domain.repository.BaseRewardRepository
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.lib.point.PointModules
import com.google.gson.Gson

import retrofit2.Retrofit

object BuzzAdBenefitBaseModule {
    /**
     * Builds the one name used by both provideDataStore and provideSharedPreferences; for app id
     * "abc" it yields "buzzad.benefit.abc". If the format changes, PreferenceStore and
     * getSharedPreferences receive a different name, and values saved under the old name are no
     * longer read.
     */
    fun generateDataStoreKey(@AppId appId: String) = "buzzad.benefit.${appId}"

    /**
     * This is the only provider here that carries the component scope annotation, so one Gson is
     * shared across the component instead of one being made per request.
     */
    @BuzzAdBenefitScope
    fun provideGson() = Gson()

    /**
     * Only appId varies. The product name, version string and numeric value are fixed literals
     * passed straight to HeaderBuilder, which decides how they are used.
     */
    fun provideHeaderBuilder(@AppId appId: String) = HeaderBuilder(
            appId,
            "BuzzAdBenefit",
            "2.18.0-rc.6",
            32706
    )

    /**
     * retrofit.create returns a proxy that turns each annotated interface method into an HTTP
     * call, using this Retrofit's base URL and converters.
     */
    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi {
        return retrofit.create(CampaignEventServiceApi::class.java)
    }

    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi {
        return retrofit.create(VideoEventServiceApi::class.java)
    }

    /**
     * Each call to a provider like this one creates a new proxy, but the underlying client and
     * converters still come from the same Retrofit.
     */
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi {
        return retrofit.create(BaseRewardServiceApi::class.java)
    }

    /**
     * LoadAdIdUseCase is referenced as a value, not constructed, so every call returns that same
     * object.
     */
    fun provideLoadAdIdUseCase() = LoadAdIdUseCase

    /**
     * Returns the core's existing authManager rather than a new repository, so the session state
     * seen through this binding is the same state the core uses.
     */
    fun provideBuzzAdSessionRepository(core: BuzzAdBenefitCore): BuzzAdSessionRepository {
        return core.authManager
    }

    // Null while no auth token is available yet.
    fun providesPointManager(core: BuzzAdBenefitCore): PointManager? {
        // The token is read when this provider runs. The ?.let skips building anything when it is
        // null and gives PointModules a non-null token.
        val token = core.authManager.authToken
        return token?.let {
            // PointModules receives the point service URL from BuzzAdBenefitCore plus the token.
            // Only its PointUseCase is kept, wrapped by PointManager.
            val pointManagerUseCase = PointModules(
                    BuzzAdBenefitCore.getPointServiceUrl(),
                    token
            ).providesPointUseCase()
            PointManager(pointManagerUseCase)
        }
    }

    /**
     * PreferenceStore is named by generateDataStoreKey, so data for different app ids stays under
     * different names.
     */
    fun provideDataStore(context: Context, @AppId appId: String): DataStore = PreferenceStore(context,
            generateDataStoreKey(appId))

    /**
     * MODE_PRIVATE limits the file to the calling app. Its name is the same key given to the
     * DataStore above.
     */
    fun provideSharedPreferences(context: Context, @AppId appId: String): SharedPreferences = context.getSharedPreferences(generateDataStoreKey(appId), Context.MODE_PRIVATE)

    /**
     * These three providers only forward to UserContextModule, so how the use cases are built is
     * decided there. The GetUserContextUsecase comes from its provideGetPointInfoUsecase.
     */
    fun provideClearUserContextUseCase(userContextModule: UserContextModule): ClearUserContextUsecase = userContextModule.provideClearUserContextUsecase()

    fun provideGetUserContextUseCase(userContextModule: UserContextModule): GetUserContextUsecase = userContextModule.provideGetPointInfoUsecase()

    fun provideSetPointInfoUseCase(userContextModule: UserContextModule): SetPointInfoUsecase = userContextModule.provideSetPointInfoUsecase()

    /**
     * Each abstract method takes an implementation as its parameter and returns the interface it
     * satisfies, so a request for that interface is met by that implementation.
     */
    abstract class NetworkModule {
        // Repositories are bound to their Impl classes and data sources to Retrofit-backed remote
        // classes. Privacy policy is the one data source bound to a local implementation.
        abstract fun bindArticleRepository(articleRepositoryImpl: ArticleRepositoryImpl): ArticleRepository

        abstract fun bindArticleDataSource(articleRemoteDataSourceRetrofit: ArticleRemoteDataSourceRetrofit): ArticleDataSource

        abstract fun bindAdRepository(adRepositoryImpl: AdRepositoryImpl): AdRepository

        abstract fun bindAdDataSource(adRemoteDataSourceRetrofit: AdRemoteDataSourceRetrofit): AdDataSource

        abstract fun bindBaseRewardRepository(baseRewardRepositoryImpl: BaseRewardRepositoryImpl): BaseRewardRepository

        abstract fun bindBaseRewardDataSource(baseRewardDataSourceRetrofit: BaseRewardDataSourceRetrofit): BaseRewardDataSource

        abstract fun bindRewardRepository(rewardRepositoryImpl: RewardRepositoryImpl): RewardRepository

        abstract fun bindRewardDataSource(rewardDataSourceRetrofit: RewardDataSourceRetrofit): RewardDataSource

        abstract fun bindEventUrlRepository(eventUrlRepositoryImpl: EventUrlRepositoryImpl): EventUrlRepository

        abstract fun bindEventUrlDataSource(eventUrlDataSourceRetrofit: EventUrlDataSourceRetrofit): EventUrlDataSource

        abstract fun bindCpsCategoryRepository(cpsCategoryRepositoryImpl: CpsCategoryRepositoryImpl)
                : CpsCategoryRepository

        abstract fun bindCpsCategoryDataSource(cpsCategoryRemoteDataSourceRetrofit: CpsCategoryRemoteDataSourceRetrofit): CpsCategoryDataSource

        abstract fun bindVideoRepository(videoRepositoryImpl: VideoRepositoryImpl): VideoRepository

        abstract fun bindVideoDataSource(videoDataSourceRetrofit: VideoDataSourceRetrofit): VideoDataSource

        abstract fun bindVideoPostbackRepository(videoPostbackRepositoryImpl: VideoPostbackRepositoryImpl): VideoPostbackRepository

        abstract fun bindVideoPostbackDataSource(videoPostbackDataSourceRetrofit: VideoPostbackDataSourceRetrofit): VideoPostbackDataSource

        abstract fun bindVideoPlayTimeRepository(videoPlayTimeRepositoryImpl: VideoPlayTimeRepositoryImpl): VideoPlayTimeRepository

        abstract fun bindVideoPlayTimeDataSource(videoPlayTimeDataSourceRetrofit: VideoPlayTimeDataSourceRetrofit): VideoPlayTimeDataSource

        abstract fun bindPrivacyPolicyRepository(privacyPolicyRepositoryImpl: PrivacyPolicyRepositoryImpl): PrivacyPolicyRepository

        abstract fun bindPrivacyPolicyDataSource(privacyPolicyLocalDataSource: PrivacyPolicyLocalDataSource): PrivacyPolicyDataSource
    }
}
