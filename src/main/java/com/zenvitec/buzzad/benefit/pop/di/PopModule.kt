package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class PopModule {
    @Provides
    fun provideBaseUrl(): String = BuzzAdBenefitCore.getBaseUrl()

    @Provides
    fun provideClickCommandFactory(context: Context, @PopUnitId unitId: String, config: BuzzAdBenefitConfig): ClickCommandFactory {
        val adConfig = config.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java)
            ?: throw IllegalStateException("AdConfig must be set")
        return adConfig.clickCommandFactory.with(context, unitId)
    }

    @Provides
    fun provideCustomPreviewMessageHttpClient(httpClient: Retrofit): CustomPreviewMessageHttpClient =
        httpClient.create(CustomPreviewMessageHttpClient::class.java)

    /**
     * The pop's values are kept in the store of the given id (the app id).
     */
    @Provides
    fun provideDataStore(context: Context, unitId: String): DataStore = PreferenceStore(context, unitId)

    @Provides
    fun provideHeader(core: BuzzAdBenefitCore): Map<String, String> =
        core.headerBuilder.buildDefaultHeaders(core.applicationContext)

    @Provides
    fun providePopFeedbackHandler(config: PopConfig): PopFeedbackHandler = config.popFeedbackHandlerClass.newInstance()

    @Provides
    fun providePopRemoteConfig(): PopRemoteConfig = PopRemoteConfig.getInstance()

    companion object {
        /**
         * A plain JSON client of the given base URL, for the parts built outside the component.
         */
        @JvmStatic
        fun buildRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
