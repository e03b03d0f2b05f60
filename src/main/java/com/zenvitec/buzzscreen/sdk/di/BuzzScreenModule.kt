/*
 * Supplies the bindings for BuzzScreenComponent. Two @Provides functions build the shared Gson and
 * the PrivacyManager, and the nested BindModule maps each interface the SDK injects to one
 * implementation class. Consumers ask for the interface and Dagger resolves it through the
 * matching @Binds entry, so swapping an implementation here changes it at every injection site in
 * the component. Each key may be bound only once, or the build fails at compile time; a key is the
 * type with its generic arguments and any qualifier. The @Remote and @Local qualifiers, and the
 * differing type arguments, are what let similar types exist side by side.
 */
package com.zenvitec.buzzscreen.sdk.di

import android.content.Context

import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSource
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.allocation.data.repository.AllocationV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationV1Repository
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSource
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.config.data.ConfigRepositoryImpl
import com.zenvitec.buzzscreen.sdk.config.domain.ConfigRepository
import com.zenvitec.buzzscreen.sdk.content.data.repository.ContentV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSource
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSource
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV1RepositoryImpl
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV3RepositoryImpl
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV1Repository
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV3Repository
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.ContentPool
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.InstalledAppRepositoryImpl
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSource
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.InstalledAppRepository
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus
import com.zenvitec.buzzscreen.sdk.model.eventbus.EventBus
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManagerNew
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSource
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase
import com.zenvitec.buzzscreen.sdk.privacy.domain.PrivacyRepository
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.report.data.repository.ReportRepositoryImpl
import com.zenvitec.buzzscreen.sdk.report.domain.ReportRepository
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSource
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.reward.data.repository.RewardRepositoryImpl
import com.zenvitec.buzzscreen.sdk.reward.domain.RewardRepository
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSource
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.tracker.data.repository.EventRepositoryImpl
import com.zenvitec.buzzscreen.sdk.tracker.domain.EventRepository
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSourceRetrofit
import com.zenvitec.buzzscreen.sdk.userreferral.data.repository.UserReferralRepositoryImpl
import com.zenvitec.buzzscreen.sdk.userreferral.domain.UserReferralRepository
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.google.gson.Gson

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(
    includes = [
        BuzzScreenModule.BindModule::class,
    ],
)
internal object BuzzScreenModule {

    /**
     * Scoped, so all classes in one component share a single Gson. It is built with no custom
     * adapters, so Gson's default field naming and null handling apply.
     */
    @BuzzScreenScope
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    /**
     * One instance per component, so the component's privacyManager accessor and every class that
     * injects PrivacyManager get the same object.
     */
    @BuzzScreenScope
    @Provides
    fun providePrivacyManager(
        context: Context,
        privacyPreferenceStore: PrivacyPreferenceStore,
        fetchPrivacyPolicyUseCase: FetchPrivacyPolicyUseCase,
    ): PrivacyManager {
        // The context comes from the factory's @BindsInstance. The store and the use case must
        // themselves be resolvable in this graph, or the build fails.
        return PrivacyManagerNew(context, privacyPreferenceStore, fetchPrivacyPolicyUseCase)
    }

    @Module
    abstract class BindModule {
        /**
         * Code that asks for the generic EventBus of activation listeners gets ActivationEventBus.
         * The component's activationEventBus accessor exposes the concrete type instead.
         */
        @Binds
        abstract fun bindActivationEventBus(activationEventBus: ActivationEventBus): EventBus<BuzzScreen.OnActivationListener?>

        /**
         * EventBus is generic, so the listener type argument keeps this key separate from the
         * activation bus above.
         */
        @Binds
        abstract fun bindCampaignEventBus(campaignEventBus: CampaignEventBus): EventBus<CampaignEventBus.CampaignEventListener?>

        /**
         * CampaignLoaderImpl is bound twice. Dagger treats CampaignLoader of the SDK Campaign and
         * CampaignLoader of the feed Campaign as two separate keys, so the two bindings do not
         * clash.
         */
        @Binds
        abstract fun bindLockscreenCampaignLoader(campaignLoader: CampaignLoaderImpl<Campaign?>): CampaignLoader<Campaign?>

        /**
         * The feed model is fully qualified because the imported Campaign is the SDK one. Leaving
         * it unqualified would duplicate the key above and fail the build.
         */
        @Binds
        abstract fun bindFeedCampaignLoader(campaignLoader: CampaignLoaderImpl<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign?>): CampaignLoader<com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign?>

        /**
         * Binds the lockscreen CampaignPool interface, not the locker CampaignPool, to ContentPool
         * holding SDK campaigns.
         */
        @Binds
        abstract fun bindContentPool(contentPool: ContentPool<Campaign?>): CampaignPool<Campaign?>

        @Binds
        abstract fun bindAllocationV1DataSource(impl: AllocationV1DataSourceRetrofit): AllocationV1DataSource

        /**
         * Removing a repository binding breaks every class that injects that interface, and the
         * error appears at compile time, not at runtime.
         */
        @Binds
        abstract fun bindAllocationV1Repository(impl: AllocationV1RepositoryImpl): AllocationV1Repository

        @Binds
        abstract fun bindCampaignRepository(impl: CampaignRepositoryImpl): CampaignRepository

        /**
         * Supplies the DeviceV1DataSource constructor argument of DeviceV1RepositoryImpl.
         */
        @Binds
        abstract fun bindDeviceV1DataSource(impl: DeviceV1DataSourceRetrofit): DeviceV1DataSource

        @Binds
        abstract fun bindDeviceV1Repository(impl: DeviceV1RepositoryImpl): DeviceV1Repository

        /**
         * Backs DeviceV3RepositoryImpl, which forwards setDeviceConfig calls to this source
         * unchanged.
         */
        @Binds
        abstract fun bindDeviceV3DataSource(impl: DeviceV3DataSourceRetrofit): DeviceV3DataSource

        /**
         * SetDeviceConfigUseCase receives DeviceV3RepositoryImpl through this key.
         */
        @Binds
        abstract fun bindDeviceV3Repository(impl: DeviceV3RepositoryImpl): DeviceV3Repository

        @Binds
        abstract fun bindEventDataSource(impl: EventDataSourceRetrofit): EventDataSource

        @Binds
        abstract fun bindEventRepository(impl: EventRepositoryImpl): EventRepository

        @Binds
        abstract fun bindContentsDataSource(impl: ContentsDataSourceRetrofit): ContentsDataSource

        @Binds
        abstract fun bindPrivacyDataSource(impl: PrivacyDataSourceRetrofit): PrivacyDataSource

        @Binds
        abstract fun bindPrivacyRepository(impl: PrivacyRepositoryImpl): PrivacyRepository

        /**
         * Feed ads come from the V3 Retrofit source. Consumers depend only on AdsDataSource, so a
         * different source needs only this line changed.
         */
        @Binds
        abstract fun bindAdsDataSource(impl: AdsDataSourceV3Retrofit): AdsDataSource

        @Remote
        @Binds
        abstract fun bindChannelDataSourceRemote(impl: ChannelDataSourceRetrofit): ChannelDataSource

        @Local
        @Binds
        abstract fun bindChannelDataSourceLocal(impl: ChannelDataSourceCache): ChannelDataSource

        @Binds
        abstract fun bindCategoryDataSource(impl: CategoryDataSourceRetrofit): CategoryDataSource

        /**
         * Every class that injects ChannelCache receives ChannelCachePreferenceStore.
         */
        @Binds
        abstract fun bindChannelCache(impl: ChannelCachePreferenceStore): ChannelCache

        /**
         * FeedChannelRepository lives in the data package but is the class that serves the domain
         * ChannelRepository key.
         */
        @Binds
        abstract fun bindFeedChannelRepository(impl: FeedChannelRepository): ChannelRepository

        @Binds
        abstract fun bindReportDataSource(impl: ReportDataSourceRetrofit): ReportDataSource

        @Binds
        abstract fun bindReportRepository(impl: ReportRepositoryImpl): ReportRepository

        @Binds
        abstract fun bindRewardDataSource(impl: RewardDataSourceRetrofit): RewardDataSource

        @Binds
        abstract fun bindRewardRepository(impl: RewardRepositoryImpl): RewardRepository

        /**
         * Sessions use the same Remote and Local split as channels, so SessionDataSource must
         * always be requested with a qualifier.
         */
        @Remote
        @Binds
        abstract fun bindSessionDataSourceRemote(impl: SessionDataSourceRetrofit): SessionDataSource

        @Local
        @Binds
        abstract fun bindSessionDataSourceLocal(impl: SessionDataSourceCache): SessionDataSource

        @Binds
        abstract fun bindSessionRepository(impl: FeedSessionRepository): SessionRepository

        /**
         * SessionCache and SettingsCache each resolve to their own preference-store
         * implementation.
         */
        @Binds
        abstract fun bindSessionCache(impl: SessionCachePreferenceStore): SessionCache

        @Binds
        abstract fun bindSettingsCache(impl: SettingsCachePreferenceStore): SettingsCache

        @Binds
        abstract fun bindUserReferralDataSource(impl: UserReferralDataSourceRetrofit): UserReferralDataSource

        @Binds
        abstract fun bindUserReferralRepository(impl: UserReferralRepositoryImpl): UserReferralRepository

        @Binds
        abstract fun bindContentV1DataSource(impl: ContentV1DataSourceRetrofit): ContentV1DataSource

        @Binds
        abstract fun bindContentV1Repository(impl: ContentV1RepositoryImpl): ContentV1Repository

        @Binds
        abstract fun bindConfigDataSource(impl: ConfigDataSourceRetrofit): ConfigDataSource

        @Binds
        abstract fun bindConfigRepository(impl: ConfigRepositoryImpl): ConfigRepository

        /**
         * The Retrofit installed-app source, used through the InstalledAppDataSource interface.
         */
        @Binds
        abstract fun bindInstalledAppDataSource(impl: InstalledAppDataSourceRetrofit): InstalledAppDataSource

        @Binds
        abstract fun bindInstalledAppRepository(impl: InstalledAppRepositoryImpl): InstalledAppRepository
    }
}
