package com.zenvitec.buzzscreen.sdk.di

import android.content.Context
import com.zenvitec.buzzcore.data.RetrofitFactory
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient
import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.TrackingHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient
import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient
import dagger.Module
import dagger.Provides
import o.s

/**
 * Provides the shared network instance and every HTTP client interface built from it. Each client
 * provider below is unscoped, so each injection calls the factory again.
 */
@Module
internal object NetworkModule {
    /**
     * Scoped so that all clients in the component share a single instance built from one context
     * and one privacy store. Removing the scope would rebuild it for every client that is
     * injected.
     */
    @Provides
    @BuzzScreenScope
    fun provideRetrofit(context: Context, privacyPreferenceStore: PrivacyPreferenceStore): s = RetrofitFactory.create(
        context,
        true,
        { context.packageName },
        privacyPreferenceStore,
    )

    /**
     * Every provider below follows the same pattern: it passes the client's Java class to the
     * shared instance and returns a client of that interface type. A new client needs its own
     * provider here, or Dagger fails at compile time on the missing binding.
     */
    @Provides
    fun provideAllocationV1HttpClient(retrofit: s): AllocationV1HttpClient = retrofit.b(AllocationV1HttpClient::class.java)

    @Provides
    fun provideBuzzScreenHttpClient(retrofit: s): BuzzScreenHttpClient = retrofit.b(BuzzScreenHttpClient::class.java)

    @Provides
    fun provideCampaignHttpClient(retrofit: s): CampaignHttpClient = retrofit.b(CampaignHttpClient::class.java)

    @Provides
    fun provideCategoryHttpClient(retrofit: s): CategoryHttpClient = retrofit.b(CategoryHttpClient::class.java)

    @Provides
    fun provideChannelHttpClient(retrofit: s): ChannelHttpClient = retrofit.b(ChannelHttpClient::class.java)

    @Provides
    fun provideConfigHttpClient(retrofit: s): ConfigHttpClient = retrofit.b(ConfigHttpClient::class.java)

    @Provides
    fun provideContentConfigHttpClient(retrofit: s): ContentConfigHttpClient = retrofit.b(ContentConfigHttpClient::class.java)

    @Provides
    fun provideContentV1HttpClient(retrofit: s): ContentV1HttpClient = retrofit.b(ContentV1HttpClient::class.java)

    @Provides
    fun provideDeviceV1HttpClient(retrofit: s): DeviceV1HttpClient = retrofit.b(DeviceV1HttpClient::class.java)

    @Provides
    fun provideDeviceV3HttpClient(retrofit: s): DeviceV3HttpClient = retrofit.b(DeviceV3HttpClient::class.java)

    @Provides
    fun provideEventHttpClient(retrofit: s): EventHttpClient = retrofit.b(EventHttpClient::class.java)

    @Provides
    fun provideInstalledAppsHttpClient(retrofit: s): InstalledAppHttpClient = retrofit.b(InstalledAppHttpClient::class.java)

    @Provides
    fun providePrivacyHttpClient(retrofit: s): PrivacyHttpClient = retrofit.b(PrivacyHttpClient::class.java)

    @Provides
    fun providePromotionHttpClient(retrofit: s): PromotionHttpClient = retrofit.b(PromotionHttpClient::class.java)

    @Provides
    fun provideReportHttpClient(retrofit: s): ReportHttpClient = retrofit.b(ReportHttpClient::class.java)

    @Provides
    fun provideRewardHttpClient(retrofit: s): RewardHttpClient = retrofit.b(RewardHttpClient::class.java)

    @Provides
    fun provideTrackingHttpClient(retrofit: s): TrackingHttpClient = retrofit.b(TrackingHttpClient::class.java)

    @Provides
    fun provideUnlockHttpClient(retrofit: s): UnlockHttpClient = retrofit.b(UnlockHttpClient::class.java)

    @Provides
    fun provideUserReferralHttpClient(retrofit: s): UserReferralHttpClient = retrofit.b(UserReferralHttpClient::class.java)
}
