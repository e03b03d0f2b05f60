/*
 * Supplies the SDK's network layer to Dagger: one Retrofit, built by RetrofitFactory from the
 * Context, a header interceptor and the privacy preference store, and one HTTP client interface
 * per feature, each created from that Retrofit. Only the Retrofit binding carries BuzzScreenScope.
 * Every client therefore shares its base configuration and interceptors, while the client proxies
 * themselves are built fresh on each injection. Context and PrivacyPreferenceStore must be bound
 * elsewhere in the same graph, or Dagger fails at compile time.
 */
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
import retrofit2.Retrofit
/**
 * An object module, so Dagger calls these provider methods on the singleton directly and no module
 * instance has to be handed to the component.
 */
@Module
internal object NetworkModule {
    /**
     * Scoped, so within one BuzzScreenScope component the Retrofit and the header interceptor
     * built from the Context are created once and reused by every client provider below.
     */
    @Provides
    @BuzzScreenScope
    fun provideRetrofit(context: Context, privacyPreferenceStore: PrivacyPreferenceStore): Retrofit = RetrofitFactory.create(
        context,
        true,
        listOf(RetrofitFactory.getBuzzscreenHeaderInterceptor(context)),
        privacyPreferenceStore,
    )

    /**
     * Not scoped, so each injection point triggers a new retrofit.create call and gets its own
     * proxy. The call is cheap because the shared Retrofit holds the configuration.
     * retrofit.create throws if the class is not an interface, so that mistake shows up at
     * injection time rather than at compile time.
     */
    @Provides
    fun provideAllocationV1HttpClient(retrofit: Retrofit): AllocationV1HttpClient = retrofit.create(AllocationV1HttpClient::class.java)

    @Provides
    fun provideBuzzScreenHttpClient(retrofit: Retrofit): BuzzScreenHttpClient = retrofit.create(BuzzScreenHttpClient::class.java)

    @Provides
    fun provideCampaignHttpClient(retrofit: Retrofit): CampaignHttpClient = retrofit.create(CampaignHttpClient::class.java)

    @Provides
    fun provideCategoryHttpClient(retrofit: Retrofit): CategoryHttpClient = retrofit.create(CategoryHttpClient::class.java)

    @Provides
    fun provideChannelHttpClient(retrofit: Retrofit): ChannelHttpClient = retrofit.create(ChannelHttpClient::class.java)

    @Provides
    fun provideConfigHttpClient(retrofit: Retrofit): ConfigHttpClient = retrofit.create(ConfigHttpClient::class.java)

    @Provides
    fun provideContentConfigHttpClient(retrofit: Retrofit): ContentConfigHttpClient = retrofit.create(ContentConfigHttpClient::class.java)

    @Provides
    fun provideContentV1HttpClient(retrofit: Retrofit): ContentV1HttpClient = retrofit.create(ContentV1HttpClient::class.java)

    @Provides
    fun provideDeviceV1HttpClient(retrofit: Retrofit): DeviceV1HttpClient = retrofit.create(DeviceV1HttpClient::class.java)

    @Provides
    fun provideDeviceV3HttpClient(retrofit: Retrofit): DeviceV3HttpClient = retrofit.create(DeviceV3HttpClient::class.java)

    @Provides
    fun provideEventHttpClient(retrofit: Retrofit): EventHttpClient = retrofit.create(EventHttpClient::class.java)

    @Provides
    fun provideInstalledAppsHttpClient(retrofit: Retrofit): InstalledAppHttpClient = retrofit.create(InstalledAppHttpClient::class.java)

    /**
     * Privacy requests go through the same Retrofit that was built with PrivacyPreferenceStore, so
     * they pass through the same interceptors as every other client here.
     */
    @Provides
    fun providePrivacyHttpClient(retrofit: Retrofit): PrivacyHttpClient = retrofit.create(PrivacyHttpClient::class.java)

    @Provides
    fun providePromotionHttpClient(retrofit: Retrofit): PromotionHttpClient = retrofit.create(PromotionHttpClient::class.java)

    @Provides
    fun provideReportHttpClient(retrofit: Retrofit): ReportHttpClient = retrofit.create(ReportHttpClient::class.java)

    @Provides
    fun provideRewardHttpClient(retrofit: Retrofit): RewardHttpClient = retrofit.create(RewardHttpClient::class.java)

    @Provides
    fun provideTrackingHttpClient(retrofit: Retrofit): TrackingHttpClient = retrofit.create(TrackingHttpClient::class.java)

    @Provides
    fun provideUnlockHttpClient(retrofit: Retrofit): UnlockHttpClient = retrofit.create(UnlockHttpClient::class.java)

    /**
     * Dagger cannot instantiate an interface by itself, so any new HTTP client interface needs a
     * provider like this one before it can be injected.
     */
    @Provides
    fun provideUserReferralHttpClient(retrofit: Retrofit): UserReferralHttpClient = retrofit.create(UserReferralHttpClient::class.java)
}
