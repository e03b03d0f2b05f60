package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import dagger.Module
import dagger.Provides

@Module
class FeedModule {
    @Provides
    fun provideFeedEventTracker(config: FeedConfig): FeedEventTracker = FeedEventTracker(config.unitId)

    @Provides
    fun providePrivacyPolicyManager(useCase: PrivacyPolicyUseCase): PrivacyPolicyManager = PrivacyPolicyManager(useCase)
}
