package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import com.zenvitec.buzzad.benefit.pop.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.data.repository.TutorialRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.local.TutorialStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.di.PopModule

/**
 * Builds the pop's repositories for the parts that are not injected.
 */
object Injection {
    @JvmStatic
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        popRemoteConfig: PopRemoteConfig
    ): CustomPreviewMessageRepository {
        val httpClient = PopModule().provideCustomPreviewMessageHttpClient(
            PopModule.buildRetrofit(BuzzAdBenefitCore.getBaseUrl())
        )
        return CustomPreviewMessageRepositoryImpl(
            CustomPreviewMessageConfigRemoteDataSource(httpClient),
            CustomPreviewMessageStateLocalDataSource(dataStore),
            CustomPreviewMessageConfigLocalDataSource(dataStore),
            popRemoteConfig
        )
    }

    @JvmStatic
    fun getTutorialRepository(dataStore: DataStore, popRemoteConfig: PopRemoteConfig): TutorialRepository =
        TutorialRepositoryImpl(TutorialStateLocalDataSource(dataStore), popRemoteConfig)
}
