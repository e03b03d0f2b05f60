/*
 * Assembles the SDK's object graph from a Context, an app id and a unit id, and fills the fields
 * of each entry-point object passed to one of the inject methods. The constructor keeps those
 * inputs and then runs initialize, which builds Provider fields; those wrapped in DoubleCheck hand
 * out one instance for the life of this component. Objects are built along two paths: the provider
 * graph from initialize, which backs the PrivacyManager, and the private factory methods, which
 * build HTTP client, data source, repository and use case chains on each call. The factory methods
 * reach the shared singletons through the provider fields' get(). A component can only be obtained
 * through factory().create, which rejects null arguments.
 */
package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.CampaignFilter_Factory;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder_Factory;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzcore.utils.params.ParamsInjector_Factory;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager_Factory;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreen_MembersInjector;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.LockerService;
import com.zenvitec.buzzscreen.sdk.LockerService_MembersInjector;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.PreferenceStore_Factory;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.UserProfile_Factory;
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.allocation.data.mapper.AllocationParamsMapper;
import com.zenvitec.buzzscreen.sdk.allocation.data.repository.AllocationV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient;
import com.zenvitec.buzzscreen.sdk.arcade.Arcade;
import com.zenvitec.buzzscreen.sdk.arcade.Arcade_MembersInjector;
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment;
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment_MembersInjector;
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity;
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity_MembersInjector;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment_MembersInjector;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient;
import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentChannelMapper;
import com.zenvitec.buzzscreen.sdk.content.data.repository.ContentV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper;
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV3RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase;
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.Feed_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView_MembersInjector;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.ContentPool;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.repository.InstalledAppRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.InstalledAppDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider_MembersInjector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler_Factory;
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.buzzscreen.sdk.params.collector.AdIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AdIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AddressCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AddressCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ClientUnitDeviceTokenCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ClientUnitDeviceTokenCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.HasOverlayPermissionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.HasOverlayPermissionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.RegionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.RegionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.SexCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SexCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UserAgentCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UserAgentCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector_Factory;
import com.zenvitec.buzzscreen.sdk.params.collector.YearOfBirthCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.YearOfBirthCollector_Factory;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper_Factory;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog_MembersInjector;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog_MembersInjector;
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSourceRetrofit_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyTranslationMapper;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyTranslationMapper_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.privacy.data.repository.PrivacyRepositoryImpl_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase_Factory;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.data.repository.ReportRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper;
import com.zenvitec.buzzscreen.sdk.reward.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;
import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.tracker.data.repository.EventRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase;
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient;
import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.DeviceUserMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.RewardConfigMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper;
import com.zenvitec.buzzscreen.sdk.userreferral.data.repository.UserReferralRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLocker_MembersInjector;
import com.zenvitec.locker.CampaignPool;
import com.zenvitec.locker.CampaignPool_MembersInjector;
import com.zenvitec.locker.CampaignSettings;
import com.zenvitec.locker.CampaignSettings_Factory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements BuzzScreenComponent by field injection: each public inject method forwards to a
 * private injectX method that writes every dependency through the matching MembersInjector and
 * returns the same instance.
 */
public final class DaggerBuzzScreenComponent implements BuzzScreenComponent {

  /**
   * Read by appIdCollector, injectCampaignPool and postRewardParamsBuilder; the provider graph
   * instead receives the same value through an InstanceFactory built in initialize.
   */
  private final String appId;

  /**
   * Read only by unitIdCollector; initialize wraps its own parameter for the provider-based
   * UnitIdCollector.
   */
  private final String unitId;

  /**
   * Handed directly to the context-based collectors, the campaign loaders, LockScreenProvider,
   * OverlayPermissionHelper and CampaignRepositoryImpl built by the factory methods.
   */
  private final Context context;

  /**
   * Root of the provider graph: every factory in initialize that needs a Context takes this
   * wrapper, which always returns the one context given to the constructor.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds the one PreferenceStore of this component. Both paths read it, so every store wrapper
   * built here (session, settings, config, channel, privacy) writes to the same underlying store.
   */
  private Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Single AdvertisingIdManager, shared by the ad id collectors, CampaignPool, BuzzScreen and
   * PostRewardParamsBuilder.
   */
  private Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new PrivacyPreferenceStore over the shared
   * PreferenceStore; it is read while creating the Retrofit instance and the PrivacyManager.
   */
  private Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  /**
   * The one Retrofit instance of this component; every HTTP client in this class is obtained from
   * it, so the setup it receives at creation applies to all of them.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Unscoped; read only by privacyDataSourceRetrofitProvider, so a new client is requested each
   * time that provider builds a data source.
   */
  private Provider<PrivacyHttpClient> privacyHttpClientProvider;

  /**
   * This field and the collector provider fields below it are read only while the collector set is
   * assembled in initialize; none is scoped, so each set produced there gets new collector
   * objects.
   */
  private Provider<UnitIdCollector> unitIdCollectorProvider;

  private Provider<AdIdCollector> adIdCollectorProvider;

  private Provider<IsIfaLimitAdTrackingEnabledCollector> isIfaLimitAdTrackingEnabledCollectorProvider;

  /**
   * Single UserProfile; most profile-based collectors, CampaignPool, BuzzScreen,
   * PrivacyGrantConsentDialog and PostRewardParamsBuilder all read this same instance.
   */
  private Provider<UserProfile> userProfileProvider;

  private Provider<CustomTarget1Collector> customTarget1CollectorProvider;

  private Provider<CustomTarget2Collector> customTarget2CollectorProvider;

  private Provider<CustomTarget3Collector> customTarget3CollectorProvider;

  private Provider<DeviceIdCollector> deviceIdCollectorProvider;

  private Provider<GenderCollector> genderCollectorProvider;

  private Provider<MccMncCollector> mccMncCollectorProvider;

  private Provider<NetworkTypeCollector> networkTypeCollectorProvider;

  private Provider<PackageCollector> packageCollectorProvider;

  private Provider<SessionKeyCollector> sessionKeyCollectorProvider;

  private Provider<AppIdCollector> appIdCollectorProvider;

  private Provider<UserIdCollector> userIdCollectorProvider;

  private Provider<ResolutionCollector> resolutionCollectorProvider;

  private Provider<AppVersionCodeCollector> appVersionCodeCollectorProvider;

  private Provider<AppVersionNameCollector> appVersionNameCollectorProvider;

  private Provider<CarrierCollector> carrierCollectorProvider;

  private Provider<IsBackgroundRestrictedCollector> isBackgroundRestrictedCollectorProvider;

  private Provider<IsInBatteryOptimizationsCollector> isInBatteryOptimizationsCollectorProvider;

  private Provider<HasOverlayPermissionCollector> hasOverlayPermissionCollectorProvider;

  private Provider<SexCollector> sexCollectorProvider;

  private Provider<YearOfBirthCollector> yearOfBirthCollectorProvider;

  private Provider<AddressCollector> addressCollectorProvider;

  private Provider<RegionCollector> regionCollectorProvider;

  private Provider<ClientUnitDeviceTokenCollector> clientUnitDeviceTokenCollectorProvider;

  /**
   * Unscoped provider consumed only by the PrivacyRepositoryImpl factory in initialize.
   */
  private Provider<PrivacyDataSourceRetrofit> privacyDataSourceRetrofitProvider;

  /**
   * Single PrivacyManager, returned by privacyManager() and injected into BuzzScreen,
   * LockerService and PrivacyRevokeConsentDialog, so all of them share one privacy state object.
   */
  private Provider<PrivacyManager> privacyManagerProvider;

  /**
   * Single instance, injected only into LockScreenProvider, like the two scheduler fields after
   * it.
   */
  private Provider<PeriodicScheduler> periodicSchedulerProvider;

  private Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider;

  private Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider;

  /**
   * Single CampaignFilter shared by LockScreenProvider and by every ContentPool that contentPool()
   * builds.
   */
  private Provider<CampaignFilter> campaignFilterProvider;

  /**
   * Single CampaignSettings, injected only into LockScreenProvider.
   */
  private Provider<CampaignSettings> campaignSettingsProvider;

  /**
   * Single Gson, read only when building ChannelCachePreferenceStore.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Builds a new bus on every call. BuzzScreen is injected with a separate bus created in
   * injectBuzzScreen, so nothing obtained here is shared with it.
   */
  @Override
  public ActivationEventBus activationEventBus() {
    return new ActivationEventBus();
  }

  /**
   * Builds a new bus on every call. LockCardViewFragment receives one from here, while
   * LockScreenProvider gets its own bus created in injectLockScreenProvider, so the two do not
   * hold the same instance.
   */
  @Override
  public CampaignEventBus campaignEventBus() {
    return new CampaignEventBus();
  }

  /**
   * Private, so the only way to construct a component is Factory.create, which has already checked
   * that the arguments are not null.
   */
  private DaggerBuzzScreenComponent(Context contextParam, String appIdParam, String unitIdParam,
      String enginePackageParam) {
    // The three fields are stored for the factory methods; initialize reads only its own
    // parameters, so the order of these assignments relative to that call does not matter.
    this.context = contextParam;
    this.unitId = unitIdParam;
    this.appId = appIdParam;
    initialize(contextParam, appIdParam, unitIdParam, enginePackageParam);
  }

  /**
   * Returns a new stateless Factory each time; every create call on it produces an independent
   * component with its own singletons.
   */
  public static BuzzScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds the provider graph in one pass. Each field must be assigned before it is passed to a
   * later factory, because the factory keeps the reference it was given at that moment; moving a
   * line up would hand it null. No object is constructed here; DoubleCheck providers build their
   * instance on their first get() and reuse it afterwards.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Context contextParam, final String appIdParam,
      final String unitIdParam, final String enginePackageParam) {
    // Wraps the constructor's context in a provider that always returns that exact object.
    this.contextProvider = InstanceFactory.create(contextParam);
    // Assigned before the providers that depend on it (advertising id manager, privacy store, user
    // profile, session key collector), as the pass requires.
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStore_Factory.create(contextProvider));
    // The DoubleCheck wrapper makes the advertising id manager a singleton, so the ad id
    // collectors in every collector set read one shared manager.
    this.advertisingIdManagerProvider = DoubleCheck.provider(
        AdvertisingIdManager_Factory.create(contextProvider, preferenceStoreProvider));
    // Left unscoped: a new PrivacyPreferenceStore is made at each get(), but all of them sit on
    // the one PreferenceStore.
    this.privacyPreferenceStoreProvider = PrivacyPreferenceStore_Factory.create(preferenceStoreProvider);
    // Retrofit is created lazily from the context and a privacy preference store, then cached; the
    // later HTTP client providers and every factory method reuse this instance.
    this.retrofitProvider = DoubleCheck.provider(
        NetworkModule_ProvideRetrofitFactory.create(contextProvider, privacyPreferenceStoreProvider));
    // The privacy HTTP client is requested from the shared Retrofit each time this provider is
    // asked.
    this.privacyHttpClientProvider = NetworkModule_ProvidePrivacyHttpClientFactory.create(retrofitProvider);
    // The unit id string is wrapped in its own InstanceFactory here instead of reading the unitId
    // field, because this runs from the parameters alone.
    this.unitIdCollectorProvider = UnitIdCollector_Factory.create(InstanceFactory.create(unitIdParam));
    // This provider and the next both wrap the single advertising id manager.
    this.adIdCollectorProvider = AdIdCollector_Factory.create(advertisingIdManagerProvider);
    this.isIfaLimitAdTrackingEnabledCollectorProvider =
        IsIfaLimitAdTrackingEnabledCollector_Factory.create(advertisingIdManagerProvider);
    // Singleton UserProfile; must precede the custom target, device id, gender, user id, sex, year
    // of birth, address, region and client token collectors that capture it next.
    this.userProfileProvider = DoubleCheck.provider(
        UserProfile_Factory.create(contextProvider, preferenceStoreProvider));
    // Each custom target collector takes the shared profile; only the collector objects themselves
    // differ per get().
    this.customTarget1CollectorProvider = CustomTarget1Collector_Factory.create(userProfileProvider);
    this.customTarget2CollectorProvider = CustomTarget2Collector_Factory.create(userProfileProvider);
    this.customTarget3CollectorProvider = CustomTarget3Collector_Factory.create(userProfileProvider);
    this.deviceIdCollectorProvider = DeviceIdCollector_Factory.create(userProfileProvider);
    this.genderCollectorProvider = GenderCollector_Factory.create(userProfileProvider);
    // The carrier, network, package, resolution, version, battery and background collectors all
    // read device state through the wrapped context.
    this.mccMncCollectorProvider = MccMncCollector_Factory.create(contextProvider);
    this.networkTypeCollectorProvider = NetworkTypeCollector_Factory.create(contextProvider);
    this.packageCollectorProvider = PackageCollector_Factory.create(contextProvider);
    this.sessionKeyCollectorProvider = SessionKeyCollector_Factory.create(preferenceStoreProvider);
    // Same pattern as the unit id: the app id parameter is wrapped directly.
    this.appIdCollectorProvider = AppIdCollector_Factory.create(InstanceFactory.create(appIdParam));
    this.userIdCollectorProvider = UserIdCollector_Factory.create(userProfileProvider);
    this.resolutionCollectorProvider = ResolutionCollector_Factory.create(contextProvider);
    this.appVersionCodeCollectorProvider = AppVersionCodeCollector_Factory.create(contextProvider);
    this.appVersionNameCollectorProvider = AppVersionNameCollector_Factory.create(contextProvider);
    this.carrierCollectorProvider = CarrierCollector_Factory.create(contextProvider);
    this.isBackgroundRestrictedCollectorProvider =
        IsBackgroundRestrictedCollector_Factory.create(contextProvider);
    this.isInBatteryOptimizationsCollectorProvider =
        IsInBatteryOptimizationsCollector_Factory.create(contextProvider);
    // An OverlayPermissionHelper factory is created inline and not stored, so each collector from
    // this provider gets a new helper.
    this.hasOverlayPermissionCollectorProvider = HasOverlayPermissionCollector_Factory
        .create(OverlayPermissionHelper_Factory.create(contextProvider));
    this.sexCollectorProvider = SexCollector_Factory.create(userProfileProvider);
    this.yearOfBirthCollectorProvider = YearOfBirthCollector_Factory.create(userProfileProvider);
    this.addressCollectorProvider = AddressCollector_Factory.create(userProfileProvider);
    this.regionCollectorProvider = RegionCollector_Factory.create(userProfileProvider);
    this.clientUnitDeviceTokenCollectorProvider =
        ClientUnitDeviceTokenCollector_Factory.create(userProfileProvider);
    // Declares 38 single-element providers and 0 collection providers; the count must match the
    // addProvider calls below, which add exactly 38.
    SetFactory.Builder<Collector> collectorSetBuilder = SetFactory.builder(38, 0);
    // Collectors with no dependencies (place type, device name, locale, OS version, SDK version,
    // user agent, timezone, timestamp, manufacturer, IFA, unit device token, device OS) are added
    // as fresh factories rather than stored fields.
    collectorSetBuilder.addProvider(PlaceTypeCollector_Factory.create());
    collectorSetBuilder.addProvider(unitIdCollectorProvider);
    collectorSetBuilder.addProvider(adIdCollectorProvider);
    collectorSetBuilder.addProvider(isIfaLimitAdTrackingEnabledCollectorProvider);
    collectorSetBuilder.addProvider(customTarget1CollectorProvider);
    collectorSetBuilder.addProvider(customTarget2CollectorProvider);
    collectorSetBuilder.addProvider(customTarget3CollectorProvider);
    // The list here names the same 38 collector types as collectorSet, so requests built through
    // PrivacyManager and through the factory methods get the same parameters.
    collectorSetBuilder.addProvider(DeviceNameCollector_Factory.create());
    collectorSetBuilder.addProvider(deviceIdCollectorProvider);
    collectorSetBuilder.addProvider(genderCollectorProvider);
    collectorSetBuilder.addProvider(LocaleCollector_Factory.create());
    collectorSetBuilder.addProvider(mccMncCollectorProvider);
    collectorSetBuilder.addProvider(networkTypeCollectorProvider);
    collectorSetBuilder.addProvider(OsVersionCollector_Factory.create());
    collectorSetBuilder.addProvider(packageCollectorProvider);
    collectorSetBuilder.addProvider(SdkVersionCollector_Factory.create());
    collectorSetBuilder.addProvider(sessionKeyCollectorProvider);
    collectorSetBuilder.addProvider(UserAgentCollector_Factory.create());
    collectorSetBuilder.addProvider(TimezoneCollector_Factory.create());
    collectorSetBuilder.addProvider(appIdCollectorProvider);
    collectorSetBuilder.addProvider(userIdCollectorProvider);
    collectorSetBuilder.addProvider(resolutionCollectorProvider);
    collectorSetBuilder.addProvider(appVersionCodeCollectorProvider);
    collectorSetBuilder.addProvider(appVersionNameCollectorProvider);
    collectorSetBuilder.addProvider(carrierCollectorProvider);
    collectorSetBuilder.addProvider(DeviceTimeStampCollector_Factory.create());
    collectorSetBuilder.addProvider(isBackgroundRestrictedCollectorProvider);
    collectorSetBuilder.addProvider(isInBatteryOptimizationsCollectorProvider);
    collectorSetBuilder.addProvider(ManufacturerCollector_Factory.create());
    collectorSetBuilder.addProvider(hasOverlayPermissionCollectorProvider);
    collectorSetBuilder.addProvider(IfaCollector_Factory.create());
    collectorSetBuilder.addProvider(UnitDeviceTokenCollector_Factory.create());
    collectorSetBuilder.addProvider(sexCollectorProvider);
    collectorSetBuilder.addProvider(yearOfBirthCollectorProvider);
    collectorSetBuilder.addProvider(addressCollectorProvider);
    collectorSetBuilder.addProvider(DeviceOsCollector_Factory.create());
    collectorSetBuilder.addProvider(regionCollectorProvider);
    collectorSetBuilder.addProvider(clientUnitDeviceTokenCollectorProvider);
    // Chains the set into a ParamsInjector factory and that into a ParamsBuilder factory; each
    // get() on the result builds a new builder, injector and collector set.
    ParamsBuilder_Factory paramsBuilderFactory =
        ParamsBuilder_Factory.create(ParamsInjector_Factory.create(collectorSetBuilder.build()));
    // The privacy data source gets its HTTP client and params builder from providers, so both are
    // new per data source.
    this.privacyDataSourceRetrofitProvider =
        PrivacyDataSourceRetrofit_Factory.create(privacyHttpClientProvider, paramsBuilderFactory);
    // The policy mapper factory is held in a local because it is needed only by the repository
    // factory that follows.
    PrivacyPolicyMapper_Factory privacyPolicyMapperFactory =
        PrivacyPolicyMapper_Factory.create(PrivacyPolicyTranslationMapper_Factory.create());
    // The raw Provider casts bypass generic type checks for the repository and data source
    // arguments; the SuppressWarnings on initialize covers the warnings they raise.
    FetchPrivacyPolicyUseCase_Factory fetchPrivacyPolicyUseCaseFactory = FetchPrivacyPolicyUseCase_Factory
        .create((Provider) PrivacyRepositoryImpl_Factory.create((Provider) privacyDataSourceRetrofitProvider,
            privacyPolicyMapperFactory));
    // PrivacyManager is the only consumer of the privacy fetch chain built above, and DoubleCheck
    // makes it built once, on first use, from the context, a privacy store and that use case
    // factory.
    this.privacyManagerProvider = DoubleCheck.provider(BuzzScreenModule_ProvidePrivacyManagerFactory
        .create(contextProvider, privacyPreferenceStoreProvider, fetchPrivacyPolicyUseCaseFactory));
    // The three schedulers have no inputs and are each cached for the component's lifetime.
    this.periodicSchedulerProvider = DoubleCheck.provider(PeriodicScheduler_Factory.create());
    this.restartPeriodicSchedulerProvider = DoubleCheck.provider(RestartPeriodicScheduler_Factory.create());
    this.configPeriodicSchedulerProvider = DoubleCheck.provider(ConfigPeriodicScheduler_Factory.create());
    // The campaign filter depends only on the context and is cached so the lock screen and content
    // pools apply one filter object.
    this.campaignFilterProvider = DoubleCheck.provider(CampaignFilter_Factory.create(contextProvider));
    this.campaignSettingsProvider = DoubleCheck.provider(CampaignSettings_Factory.create());
    // Gson is cached so every ChannelCachePreferenceStore built here serializes with the same
    // instance.
    this.gsonProvider = DoubleCheck.provider(BuzzScreenModule_ProvideGsonFactory.create());
  }

  /**
   * Fills all LockScreenProvider fields. Each use case argument is a new chain with its own data
   * source, params builder and HTTP client, while Retrofit, PreferenceStore, the schedulers,
   * CampaignSettings and CampaignFilter are the shared singletons. The params injector and params
   * builder passed here each hold their own collector set.
   */
  private LockScreenProvider injectLockScreenProvider(LockScreenProvider instance) {
    LockScreenProvider_MembersInjector.injectRetrofit(instance, retrofitProvider.get());
    // Every HTTP client passed below is obtained anew from the same Retrofit via the network
    // module.
    LockScreenProvider_MembersInjector.injectCampaignHttpClient(instance, campaignHttpClient());
    LockScreenProvider_MembersInjector.injectDeviceV3HttpClient(instance, deviceV3HttpClient());
    LockScreenProvider_MembersInjector.injectConfigHttpClient(instance, configHttpClient());
    LockScreenProvider_MembersInjector.injectUnlockHttpClient(instance, unlockHttpClient());
    LockScreenProvider_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    // The session, settings and config stores are separate wrapper objects over the one
    // PreferenceStore, so data written through one is stored in the same place the others read.
    LockScreenProvider_MembersInjector.injectSessionCache(instance, sessionCachePreferenceStore());
    LockScreenProvider_MembersInjector
        .injectSettingsCache(instance, settingsCachePreferenceStore());
    LockScreenProvider_MembersInjector
        .injectConfigPreferenceStore(instance, configPreferenceStore());
    LockScreenProvider_MembersInjector
        .injectOverlayPermissionPreferenceHelper(instance, overlayPermissionPreferenceHelper());
    // This injector and the one inside the following params builder are distinct objects with
    // separate collector sets.
    LockScreenProvider_MembersInjector.injectParamsInjector(instance, paramsInjector());
    LockScreenProvider_MembersInjector.injectParamsBuilder(instance, paramsBuilder());
    LockScreenProvider_MembersInjector
        .injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    LockScreenProvider_MembersInjector
        .injectInitializeDeviceUseCase(instance, initializeDeviceUseCase());
    LockScreenProvider_MembersInjector.injectPeriodicScheduler(instance, periodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector
        .injectRestartPeriodicScheduler(instance, restartPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector
        .injectConfigPeriodicScheduler(instance, configPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectSendSimpleEventUseCase(instance, sendSimpleEventUseCase());
    LockScreenProvider_MembersInjector
        .injectSetDeviceConfigUsecase(instance, setDeviceConfigUseCase());
    LockScreenProvider_MembersInjector
        .injectUpdateInstalledAppUseCase(instance, updateInstalledAppsUseCase());
    LockScreenProvider_MembersInjector.injectReportCampaignUsecase(instance, reportCampaignUseCase());
    LockScreenProvider_MembersInjector.injectPostRewardUseCase(instance, postRewardUseCase());
    LockScreenProvider_MembersInjector
        .injectPostRewardBuilder(instance, postRewardParamsBuilder());
    // The content pool is built here with the shared CampaignFilter.
    LockScreenProvider_MembersInjector.injectContentPool(instance, contentPool());
    LockScreenProvider_MembersInjector.injectCampaignSettings(instance, campaignSettingsProvider.get());
    LockScreenProvider_MembersInjector.injectGetConfigsUseCase(instance, getConfigsUseCase());
    LockScreenProvider_MembersInjector.injectCampaignFilter(instance, campaignFilterProvider.get());
    LockScreenProvider_MembersInjector.injectGetUserUserCase(instance, getUserUseCase());
    LockScreenProvider_MembersInjector.injectPostUserReferralUseCase(instance, postUserReferralUseCase());
    LockScreenProvider_MembersInjector
        .injectFetchContentChannelsUseCase(instance, fetchContentChannelsUseCase());
    // A new bus created on the spot, distinct from any bus returned by campaignEventBus().
    LockScreenProvider_MembersInjector.injectCampaignEventBus(instance, new CampaignEventBus());
    return instance;
  }

  /**
   * CampaignPool gets the stored app id string, the shared profile, store and advertising id
   * manager, a new allocation use case chain and a new loader typed on the sdk Campaign.
   */
  private CampaignPool injectCampaignPool(CampaignPool instance) {
    CampaignPool_MembersInjector.injectAppId(instance, appId);
    CampaignPool_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    CampaignPool_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    CampaignPool_MembersInjector.injectAllocationUseCase(instance, allocationUseCase());
    CampaignPool_MembersInjector.injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    CampaignPool_MembersInjector.injectCampaignLoader(instance, campaignLoader());
    return instance;
  }

  /**
   * Arcade only receives a session use case; each call builds a new session repository chain.
   */
  private Arcade injectArcade(Arcade instance) {
    Arcade_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    return instance;
  }

  /**
   * The session key and device id collectors passed here are standalone instances, separate from
   * those in any collector set, though they read the same PreferenceStore and UserProfile.
   */
  private PostPrivacyPolicyUseCase postPrivacyPolicyUseCase() {
    return new PostPrivacyPolicyUseCase(privacyRepositoryImpl(), sessionKeyCollector(), deviceIdCollector());
  }

  /**
   * Wraps a BuzzScreenHttpClient obtained from the shared Retrofit; used only for
   * VideoPlayerActivity.
   */
  private RequestByUrlUseCase requestByUrlUseCase() {
    return new RequestByUrlUseCase(buzzScreenHttpClient());
  }

  private BuzzScreenHttpClient buzzScreenHttpClient() {
    return NetworkModule_ProvideBuzzScreenHttpClientFactory.provideBuzzScreenHttpClient(retrofitProvider.get());
  }

  /**
   * Each call builds a new ParamsInjector and, through it, 38 new or re-wrapped collectors; every
   * data source that takes a params builder triggers this.
   */
  private ParamsBuilder paramsBuilder() {
    return new ParamsBuilder(paramsInjector());
  }

  private GetUserUseCase getUserUseCase() {
    return new GetUserUseCase(userReferralRepositoryImpl());
  }

  /**
   * Combines the shared PreferenceStore with a new ConfigPreferenceStore over that same store.
   */
  private OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper(
      ) {
    return new OverlayPermissionPreferenceHelper(preferenceStoreProvider.get(), configPreferenceStore());
  }

  /**
   * Factory-method counterpart of the repository in initialize: this one feeds
   * PostPrivacyPolicyUseCase, while the provider version feeds only the fetch use case inside
   * PrivacyManager.
   */
  private PrivacyRepositoryImpl privacyRepositoryImpl() {
    return new PrivacyRepositoryImpl(privacyDataSourceRetrofit(), privacyPolicyMapper());
  }

  /**
   * The dialog gets a new PrivacyPreferenceStore backed by the shared PreferenceStore.
   */
  private AdDialogFragment injectAdDialogFragment(AdDialogFragment instance) {
    AdDialogFragment_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * Builds reward use case, repository, data source and reward HTTP client in one chain per call.
   */
  private PostRewardUseCase postRewardUseCase() {
    return new PostRewardUseCase(rewardRepositoryImpl());
  }

  /**
   * Chain ends in an installed-apps data source that carries its own params builder.
   */
  private UpdateInstalledAppsUseCase updateInstalledAppsUseCase() {
    return new UpdateInstalledAppsUseCase(installedAppRepositoryImpl());
  }

  private AppVersionCodeCollector appVersionCodeCollector() {
    return new AppVersionCodeCollector(context);
  }

  /**
   * Creates the provider with the context first, then fills every field; a new LockScreenProvider
   * is produced on each call.
   */
  private LockScreenProvider lockScreenProvider() {
    return injectLockScreenProvider(LockScreenProvider_Factory.newInstance(context));
  }

  private AddressCollector addressCollector() {
    return new AddressCollector(userProfileProvider.get());
  }

  /**
   * The channel mapper and data source are built fresh for every use case.
   */
  private FetchContentChannelsUseCase fetchContentChannelsUseCase() {
    return new FetchContentChannelsUseCase(contentRepositoryV1());
  }

  private PackageCollector packageCollector() {
    return new PackageCollector(context);
  }

  /**
   * Used by privacyRepositoryImpl; unlike privacyDataSourceRetrofitProvider it builds the client
   * and params builder directly.
   */
  private PrivacyDataSourceRetrofit privacyDataSourceRetrofit() {
    return new PrivacyDataSourceRetrofit(privacyHttpClient(), paramsBuilder());
  }

  private PrivacyHttpClient privacyHttpClient() {
    return NetworkModule_ProvidePrivacyHttpClientFactory.providePrivacyHttpClient(retrofitProvider.get());
  }

  /**
   * Typed on com.zenvitec.buzzscreen.sdk.Campaign. feedCampaignLoader below is typed on the feed
   * domain Campaign; the two are not interchangeable.
   */
  private CampaignLoaderImpl<com.zenvitec.buzzscreen.sdk.Campaign> campaignLoader() {
    // A new loader per call, holding only the context.
    return new CampaignLoaderImpl<>(context);
  }

  /**
   * BuzzLocker receives a newly built LockScreenProvider, so two injected lockers never share one.
   */
  private BuzzLocker injectBuzzLocker(BuzzLocker instance) {
    BuzzLocker_MembersInjector.injectLockScreenProvider(instance, lockScreenProvider());
    return instance;
  }

  /**
   * Shares its repository type with fetchContentsUseCase, but each call builds a separate
   * CampaignRepositoryImpl.
   */
  private FetchCategoriesUseCase fetchCategoriesUseCase() {
    return new FetchCategoriesUseCase(campaignRepositoryImpl());
  }

  /**
   * Passed only into campaignRepositoryImpl.
   */
  private CampaignLoaderImpl<Campaign> feedCampaignLoader() {
    return new CampaignLoaderImpl<>(context);
  }

  /**
   * The explore tab gets the category use case; FeedCategoriesListView is wired the same way.
   */
  private ExploreView injectExploreView(ExploreView instance) {
    ExploreView_MembersInjector.injectFetchCategoriesUseCase(instance, fetchCategoriesUseCase());
    return instance;
  }

  private DeviceIdCollector deviceIdCollector() {
    return new DeviceIdCollector(userProfileProvider.get());
  }

  private UnlockHttpClient unlockHttpClient() {
    return NetworkModule_ProvideUnlockHttpClientFactory.provideUnlockHttpClient(retrofitProvider.get());
  }

  private ClientUnitDeviceTokenCollector clientUnitDeviceTokenCollector() {
    return new ClientUnitDeviceTokenCollector(userProfileProvider.get());
  }

  /**
   * New wrapper on every call; the session cache and session data source each hold their own
   * wrapper over the same store.
   */
  private SessionCachePreferenceStore sessionCachePreferenceStore() {
    return new SessionCachePreferenceStore(preferenceStoreProvider.get());
  }

  // Collectors that fill in the common request parameters.
  private Set<Collector> collectorSet() {
    SetBuilder<Collector> collectors = SetBuilder.newSetBuilder(38);
    collectors.add(new PlaceTypeCollector());
    collectors.add(unitIdCollector());
    collectors.add(adIdCollector());
    collectors.add(isIfaLimitAdTrackingEnabledCollector());
    collectors.add(customTarget1Collector());
    collectors.add(customTarget2Collector());
    collectors.add(customTarget3Collector());
    collectors.add(new DeviceNameCollector());
    collectors.add(deviceIdCollector());
    collectors.add(genderCollector());
    collectors.add(new LocaleCollector());
    collectors.add(mccMncCollector());
    collectors.add(networkTypeCollector());
    collectors.add(new OsVersionCollector());
    collectors.add(packageCollector());
    collectors.add(new SdkVersionCollector());
    collectors.add(sessionKeyCollector());
    collectors.add(new UserAgentCollector());
    collectors.add(new TimezoneCollector());
    collectors.add(appIdCollector());
    collectors.add(userIdCollector());
    collectors.add(resolutionCollector());
    collectors.add(appVersionCodeCollector());
    collectors.add(appVersionNameCollector());
    collectors.add(carrierCollector());
    collectors.add(new DeviceTimeStampCollector());
    collectors.add(isBackgroundRestrictedCollector());
    collectors.add(isInBatteryOptimizationsCollector());
    collectors.add(new ManufacturerCollector());
    collectors.add(hasOverlayPermissionCollector());
    collectors.add(new IfaCollector());
    collectors.add(new UnitDeviceTokenCollector());
    collectors.add(sexCollector());
    collectors.add(yearOfBirthCollector());
    collectors.add(addressCollector());
    collectors.add(new DeviceOsCollector());
    collectors.add(regionCollector());
    collectors.add(clientUnitDeviceTokenCollector());
    return collectors.build();
  }

  private CategoryDataSourceRetrofit categoryDataSourceRetrofit() {
    return new CategoryDataSourceRetrofit(categoryHttpClient());
  }

  private AllocationV1HttpClient allocationV1HttpClient() {
    return NetworkModule_ProvideAllocationV1HttpClientFactory.provideAllocationV1HttpClient(retrofitProvider.get());
  }

  /**
   * The ads data source combines the campaign client, the settings cache and a params builder.
   */
  private AdsDataSourceV3Retrofit adsDataSourceV3Retrofit() {
    return new AdsDataSourceV3Retrofit(campaignHttpClient(), settingsCachePreferenceStore(), paramsBuilder());
  }

  private ResolutionCollector resolutionCollector() {
    return new ResolutionCollector(context);
  }

  private InstalledAppHttpClient installedAppHttpClient() {
    return NetworkModule_ProvideInstalledAppsHttpClientFactory.provideInstalledAppsHttpClient(retrofitProvider.get());
  }

  private OverlayPermissionHelper overlayPermissionHelper() {
    return new OverlayPermissionHelper(context);
  }

  private FeedChannelPageView injectFeedChannelPageView(FeedChannelPageView instance) {
    FeedChannelPageView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private IsInBatteryOptimizationsCollector isInBatteryOptimizationsCollector() {
    return new IsInBatteryOptimizationsCollector(context);
  }

  private ReportHttpClient reportHttpClient() {
    return NetworkModule_ProvideReportHttpClientFactory.provideReportHttpClient(retrofitProvider.get());
  }

  /**
   * Pairs the content V1 data source with a new ContentChannelMapper.
   */
  private ContentV1RepositoryImpl contentRepositoryV1() {
    return new ContentV1RepositoryImpl(contentV1DataSourceRetrofit(), new ContentChannelMapper());
  }

  private InstalledAppDataSourceRetrofit installedAppDataSourceRetrofit() {
    return new InstalledAppDataSourceRetrofit(installedAppHttpClient(), paramsBuilder());
  }

  /**
   * Feed gets a session use case and a new privacy store wrapper; both rely on the shared
   * PreferenceStore.
   */
  private Feed injectFeed(Feed instance) {
    Feed_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecase());
    Feed_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * The channel cache reads through ChannelCachePreferenceStore, which serializes with the shared
   * Gson.
   */
  private ChannelDataSourceCache channelDataSourceCache() {
    return new ChannelDataSourceCache(channelCachePreferenceStore());
  }

  private BookmarkView injectBookmarkView(BookmarkView instance) {
    BookmarkView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  /**
   * Typed on the sdk Campaign like campaignLoader; every pool gets the one shared filter.
   */
  private ContentPool<com.zenvitec.buzzscreen.sdk.Campaign> contentPool() {
    return new ContentPool<>(campaignFilterProvider.get());
  }

  /**
   * BuzzScreen takes the shared manager, privacy manager, profile and preference store, plus a new
   * privacy store wrapper and a new ActivationEventBus.
   */
  private BuzzScreen injectBuzzScreen(BuzzScreen instance) {
    BuzzScreen_MembersInjector.injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    BuzzScreen_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    BuzzScreen_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    BuzzScreen_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    BuzzScreen_MembersInjector.injectActivationEventBus(instance, new ActivationEventBus());
    BuzzScreen_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    return instance;
  }

  /**
   * The video player only needs the by-URL request use case.
   */
  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
    VideoPlayerActivity_MembersInjector.injectRequestByUrlUseCase(instance, requestByUrlUseCase());
    return instance;
  }

  /**
   * Uses the stored appId field, unlike the provider graph which wraps the initialize parameter.
   */
  private AppIdCollector appIdCollector() {
    return new AppIdCollector(appId);
  }

  /**
   * The landing view, channel page, bookmark, for-you and videos tabs all get this use case, each
   * with a separate repository chain.
   */
  private FetchContentsUseCase fetchContentsUseCase() {
    return new FetchContentsUseCase(campaignRepositoryImpl());
  }

  private RewardDataSourceRetrofit rewardDataSourceRetrofit() {
    return new RewardDataSourceRetrofit(rewardHttpClient(), paramsBuilder());
  }

  private RewardHttpClient rewardHttpClient() {
    return NetworkModule_ProvideRewardHttpClientFactory.provideRewardHttpClient(retrofitProvider.get());
  }

  private SexCollector sexCollector() {
    return new SexCollector(userProfileProvider.get());
  }

  /**
   * Device V3 data sources take no params builder, unlike the V1 data source.
   */
  private DeviceV3DataSourceRetrofit deviceV3DataSourceRetrofit() {
    return new DeviceV3DataSourceRetrofit(deviceV3HttpClient());
  }

  /**
   * Builds a new OverlayPermissionHelper for each collector.
   */
  private HasOverlayPermissionCollector hasOverlayPermissionCollector() {
    return new HasOverlayPermissionCollector(overlayPermissionHelper());
  }

  /**
   * The user referral data source takes only its HTTP client.
   */
  private UserReferralDataSourceRetrofit userReferralDataSourceRetrofit() {
    return new UserReferralDataSourceRetrofit(userReferralHttpClient());
  }

  private UserReferralHttpClient userReferralHttpClient() {
    return NetworkModule_ProvideUserReferralHttpClientFactory.provideUserReferralHttpClient(retrofitProvider.get());
  }

  /**
   * The fragment's bus comes from campaignEventBus(), so it is a new instance.
   */
  private LockCardViewFragment injectLockCardViewFragment(LockCardViewFragment instance) {
    LockCardViewFragment_MembersInjector.injectCampaignEventBus(instance, campaignEventBus());
    return instance;
  }

  /**
   * The grant dialog shares the UserProfile singleton and gets a new post-policy use case chain.
   */
  private PrivacyGrantConsentDialog injectPrivacyGrantConsentDialog(
      PrivacyGrantConsentDialog instance) {
    PrivacyGrantConsentDialog_MembersInjector.injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCase());
    PrivacyGrantConsentDialog_MembersInjector.injectUserProfile(instance, userProfileProvider.get());
    return instance;
  }

  /**
   * The report use case builds its own ReportRepositoryImpl.
   */
  private ReportCampaignUseCase reportCampaignUseCase() {
    return new ReportCampaignUseCase(reportRepositoryImpl());
  }

  /**
   * Allocation requests take their parameters from a new params builder.
   */
  private AllocationV1DataSourceRetrofit allocationV1DataSourceRetrofit() {
    return new AllocationV1DataSourceRetrofit(allocationV1HttpClient(), paramsBuilder());
  }

  private EventHttpClient eventHttpClient() {
    return NetworkModule_ProvideEventHttpClientFactory.provideEventHttpClient(retrofitProvider.get());
  }

  private SendSimpleEventUseCase sendSimpleEventUseCase() {
    return new SendSimpleEventUseCase(eventRepositoryImpl());
  }

  private GetConfigsUseCase getConfigsUseCase() {
    return new GetConfigsUseCase(configRepositoryImpl());
  }

  private AdIdCollector adIdCollector() {
    return new AdIdCollector(advertisingIdManagerProvider.get());
  }

  /**
   * Returns the one cached PrivacyManager, creating it on first call from the provider graph.
   */
  @Override
  public PrivacyManager privacyManager() {
    return privacyManagerProvider.get();
  }

  /**
   * LockerService shares the PrivacyManager singleton and gets a new privacy store wrapper.
   */
  private LockerService injectLockerService(LockerService instance) {
    LockerService_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    LockerService_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  /**
   * Builds a session repository backed by a cache and a remote data source.
   */
  private InitializeSessionUsecase initializeSessionUsecase() {
    return new InitializeSessionUsecase(feedSessionRepository());
  }

  /**
   * The user mapper is built with its own device user and reward config mappers.
   */
  private UserMapper userMapper() {
    return new UserMapper(new DeviceUserMapper(), new RewardConfigMapper());
  }

  private SessionDataSourceCache sessionDataSourceCache() {
    return new SessionDataSourceCache(sessionCachePreferenceStore());
  }

  private CustomTarget2Collector customTarget2Collector() {
    return new CustomTarget2Collector(userProfileProvider.get());
  }

  private YearOfBirthCollector yearOfBirthCollector() {
    return new YearOfBirthCollector(userProfileProvider.get());
  }

  /**
   * Public and unscoped: each call returns a new PrivacyPreferenceStore, but all of them read and
   * write the one PreferenceStore.
   */
  @Override
  public PrivacyPreferenceStore privacyPreferenceStore() {
    return new PrivacyPreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * The contents source uses the campaign client, a params builder and a session cache wrapper.
   */
  private ContentsDataSourceRetrofit contentsDataSourceRetrofit() {
    return new ContentsDataSourceRetrofit(campaignHttpClient(), paramsBuilder(), sessionCachePreferenceStore());
  }

  /**
   * Used only by injectCampaignPool.
   */
  private AllocationUseCase allocationUseCase() {
    return new AllocationUseCase(allocationV1RepositoryImpl());
  }

  /**
   * The following tab gets a channel use case; FeedChannelsListView is wired the same way.
   */
  private FollowingView injectFollowingView(FollowingView instance) {
    FollowingView_MembersInjector.injectFetchChannelsUseCase(instance, fetchChannelsUseCase());
    return instance;
  }

  private ArcadeActivity injectArcadeActivity(ArcadeActivity instance) {
    ArcadeActivity_MembersInjector.injectPrivacyPreferenceStore(instance, privacyPreferenceStore());
    return instance;
  }

  private CustomTarget1Collector customTarget1Collector() {
    return new CustomTarget1Collector(userProfileProvider.get());
  }

  private FetchChannelsUseCase fetchChannelsUseCase() {
    return new FetchChannelsUseCase(feedChannelRepository());
  }

  private CarrierCollector carrierCollector() {
    return new CarrierCollector(context);
  }

  /**
   * Pairs the allocation data source with a new AllocationParamsMapper.
   */
  private AllocationV1RepositoryImpl allocationV1RepositoryImpl() {
    return new AllocationV1RepositoryImpl(allocationV1DataSourceRetrofit(), new AllocationParamsMapper());
  }

  private FeedLandingView injectFeedLandingView(FeedLandingView instance) {
    FeedLandingView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private RewardRepositoryImpl rewardRepositoryImpl() {
    return new RewardRepositoryImpl(rewardDataSourceRetrofit(), new PostRewardParamsMapper());
  }

  /**
   * The installed-app repository also takes the shared PreferenceStore directly.
   */
  private InstalledAppRepositoryImpl installedAppRepositoryImpl() {
    return new InstalledAppRepositoryImpl(installedAppDataSourceRetrofit(), preferenceStoreProvider.get());
  }

  private GenderCollector genderCollector() {
    return new GenderCollector(userProfileProvider.get());
  }

  /**
   * Combines the shared profile and advertising id manager with the stored app id.
   */
  private PostRewardParamsBuilder postRewardParamsBuilder() {
    return new PostRewardParamsBuilder(userProfileProvider.get(), advertisingIdManagerProvider.get(), appId);
  }

  private DeviceV1DataSourceRetrofit deviceV1DataSourceRetrofit() {
    return new DeviceV1DataSourceRetrofit(deviceV1HttpClient(), paramsBuilder());
  }

  private DeviceV1HttpClient deviceV1HttpClient() {
    return NetworkModule_ProvideDeviceV1HttpClientFactory.provideDeviceV1HttpClient(retrofitProvider.get());
  }

  private MccMncCollector mccMncCollector() {
    return new MccMncCollector(context);
  }

  private AppVersionNameCollector appVersionNameCollector() {
    return new AppVersionNameCollector(context);
  }

  /**
   * Pairs the device V1 data source with a new DeviceMapper.
   */
  private DeviceV1RepositoryImpl deviceV1RepositoryImpl() {
    return new DeviceV1RepositoryImpl(deviceV1DataSourceRetrofit(), new DeviceMapper());
  }

  private UserIdCollector userIdCollector() {
    return new UserIdCollector(userProfileProvider.get());
  }

  private SessionKeyCollector sessionKeyCollector() {
    return new SessionKeyCollector(preferenceStoreProvider.get());
  }

  private CustomTarget3Collector customTarget3Collector() {
    return new CustomTarget3Collector(userProfileProvider.get());
  }

  private EventRepositoryImpl eventRepositoryImpl() {
    return new EventRepositoryImpl(eventDataSourceRetrofit());
  }

  /**
   * Builds nine collaborators at once: ads, contents and category data sources, the channel cache,
   * an AdDataMapper, a loader typed on the feed Campaign, a report data source and the feed
   * ReportCampaignParamsMapper. The report data source here is separate from the one inside
   * reportRepositoryImpl.
   */
  private CampaignRepositoryImpl campaignRepositoryImpl() {
    return new CampaignRepositoryImpl(context, adsDataSourceV3Retrofit(), contentsDataSourceRetrofit(), categoryDataSourceRetrofit(), channelDataSourceCache(), new AdDataMapper(), feedCampaignLoader(), reportDataSourceRetrofit(), new ReportCampaignParamsMapper());
  }

  private DeviceV3RepositoryImpl deviceV3RepositoryImpl() {
    return new DeviceV3RepositoryImpl(deviceV3DataSourceRetrofit());
  }

  /**
   * Every injector gets a new collector set from collectorSet.
   */
  private ParamsInjector paramsInjector() {
    return new ParamsInjector(collectorSet());
  }

  private PostUserReferralUseCase postUserReferralUseCase() {
    return new PostUserReferralUseCase(userReferralRepositoryImpl());
  }

  private IsIfaLimitAdTrackingEnabledCollector isIfaLimitAdTrackingEnabledCollector() {
    return new IsIfaLimitAdTrackingEnabledCollector(advertisingIdManagerProvider.get());
  }

  private EventDataSourceRetrofit eventDataSourceRetrofit() {
    return new EventDataSourceRetrofit(eventHttpClient(), paramsBuilder());
  }

  /**
   * Used by both getUserUseCase and postUserReferralUseCase, each receiving its own repository.
   */
  private UserReferralRepositoryImpl userReferralRepositoryImpl() {
    return new UserReferralRepositoryImpl(userReferralDataSourceRetrofit(), userMapper());
  }

  private ChannelHttpClient channelHttpClient() {
    return NetworkModule_ProvideChannelHttpClientFactory.provideChannelHttpClient(retrofitProvider.get());
  }

  private ConfigPreferenceStore configPreferenceStore() {
    return new ConfigPreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * Direct construction of the same mapper pair that initialize builds through factories.
   */
  private PrivacyPolicyMapper privacyPolicyMapper() {
    return new PrivacyPolicyMapper(new PrivacyPolicyTranslationMapper());
  }

  private ChannelDataSourceRetrofit channelDataSourceRetrofit() {
    return new ChannelDataSourceRetrofit(channelHttpClient(), paramsBuilder());
  }

  /**
   * Config requests go through the config client with a new params builder.
   */
  private ConfigDataSourceRetrofit configDataSourceRetrofit() {
    return new ConfigDataSourceRetrofit(configHttpClient(), paramsBuilder());
  }

  private ConfigHttpClient configHttpClient() {
    return NetworkModule_ProvideConfigHttpClientFactory.provideConfigHttpClient(retrofitProvider.get());
  }

  private ConfigRepositoryImpl configRepositoryImpl() {
    return new ConfigRepositoryImpl(configDataSourceRetrofit());
  }

  private ForYouView injectForYouView(ForYouView instance) {
    ForYouView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  /**
   * The revoke dialog shares the PrivacyManager singleton with BuzzScreen and LockerService.
   */
  private PrivacyRevokeConsentDialog injectPrivacyRevokeConsentDialog(
      PrivacyRevokeConsentDialog instance) {
    PrivacyRevokeConsentDialog_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    PrivacyRevokeConsentDialog_MembersInjector.injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCase());
    return instance;
  }

  /**
   * Device config updates go through the V3 repository chain.
   */
  private SetDeviceConfigUseCase setDeviceConfigUseCase() {
    return new SetDeviceConfigUseCase(deviceV3RepositoryImpl());
  }

  private IsBackgroundRestrictedCollector isBackgroundRestrictedCollector() {
    return new IsBackgroundRestrictedCollector(context);
  }

  /**
   * Device initialization uses the V1 repository chain.
   */
  private InitializeDeviceUseCase initializeDeviceUseCase() {
    return new InitializeDeviceUseCase(deviceV1RepositoryImpl());
  }

  private VideosView injectVideosView(VideosView instance) {
    VideosView_MembersInjector.injectFetchContentsUseCase(instance, fetchContentsUseCase());
    return instance;
  }

  private ReportRepositoryImpl reportRepositoryImpl() {
    // The fully qualified name selects the report package's ReportCampaignParamsMapper, a
    // different class from the feed mapper imported at the top and used in campaignRepositoryImpl.
    return new ReportRepositoryImpl(reportDataSourceRetrofit(), new com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper());
  }

  /**
   * Combines the shared PreferenceStore with the shared Gson.
   */
  private ChannelCachePreferenceStore channelCachePreferenceStore() {
    return new ChannelCachePreferenceStore(preferenceStoreProvider.get(), gsonProvider.get());
  }

  private NetworkTypeCollector networkTypeCollector() {
    return new NetworkTypeCollector(context);
  }

  private ReportDataSourceRetrofit reportDataSourceRetrofit() {
    return new ReportDataSourceRetrofit(reportHttpClient(), paramsBuilder());
  }

  private SettingsCachePreferenceStore settingsCachePreferenceStore() {
    return new SettingsCachePreferenceStore(preferenceStoreProvider.get());
  }

  /**
   * The channel repository reads from a cache source and a remote source and maps with a new
   * ContentChannelResponseDataMapper.
   */
  private FeedChannelRepository feedChannelRepository() {
    return new FeedChannelRepository(channelDataSourceCache(), channelDataSourceRetrofit(), new ContentChannelResponseDataMapper());
  }

  private CampaignHttpClient campaignHttpClient() {
    return NetworkModule_ProvideCampaignHttpClientFactory.provideCampaignHttpClient(retrofitProvider.get());
  }

  private CategoryHttpClient categoryHttpClient() {
    return NetworkModule_ProvideCategoryHttpClientFactory.provideCategoryHttpClient(retrofitProvider.get());
  }

  /**
   * The session source uses the device V3 client, a params builder and its own session cache
   * wrapper.
   */
  private SessionDataSourceRetrofit sessionDataSourceRetrofit() {
    return new SessionDataSourceRetrofit(deviceV3HttpClient(), paramsBuilder(), sessionCachePreferenceStore());
  }

  private DeviceV3HttpClient deviceV3HttpClient() {
    return NetworkModule_ProvideDeviceV3HttpClientFactory.provideDeviceV3HttpClient(retrofitProvider.get());
  }

  private UnitIdCollector unitIdCollector() {
    return new UnitIdCollector(unitId);
  }

  /**
   * The cache and remote session sources each wrap the same PreferenceStore through separate
   * SessionCachePreferenceStore objects.
   */
  private FeedSessionRepository feedSessionRepository() {
    return new FeedSessionRepository(sessionDataSourceCache(), sessionDataSourceRetrofit());
  }

  /**
   * This and the inject methods below each forward to the matching private injectX method; the
   * returned instance is discarded because injection fills the argument in place.
   */
  @Override
  public void inject(BuzzScreen buzzScreen) {
    injectBuzzScreen(buzzScreen);
  }

  @Override
  public void inject(BuzzLocker buzzLocker) {
    injectBuzzLocker(buzzLocker);
  }

  @Override
  public void inject(Feed feed) {
    injectFeed(feed);
  }

  @Override
  public void inject(Arcade arcade) {
    injectArcade(arcade);
  }

  @Override
  public void inject(VideoPlayerActivity videoPlayerActivity) {
    injectVideoPlayerActivity(videoPlayerActivity);
  }

  @Override
  public void inject(FeedCategoriesListView feedCategoriesListView) {
    injectFeedCategoriesListView(feedCategoriesListView);
  }

  @Override
  public void inject(FeedChannelsListView feedChannelsListView) {
    injectFeedChannelsListView(feedChannelsListView);
  }

  @Override
  public void inject(ExploreView exploreView) {
    injectExploreView(exploreView);
  }

  @Override
  public void inject(FollowingView followingView) {
    injectFollowingView(followingView);
  }

  @Override
  public void inject(FeedChannelPageView feedChannelPageView) {
    injectFeedChannelPageView(feedChannelPageView);
  }

  @Override
  public void inject(FeedLandingView feedLandingView) {
    injectFeedLandingView(feedLandingView);
  }

  @Override
  public void inject(BookmarkView bookmarkView) {
    injectBookmarkView(bookmarkView);
  }

  @Override
  public void inject(ForYouView forYouView) {
    injectForYouView(forYouView);
  }

  @Override
  public void inject(VideosView videosView) {
    injectVideosView(videosView);
  }

  @Override
  public void inject(LockerService lockerService) {
    injectLockerService(lockerService);
  }

  @Override
  public void inject(AdDialogFragment adDialogFragment) {
    injectAdDialogFragment(adDialogFragment);
  }

  @Override
  public void inject(ArcadeActivity arcadeActivity) {
    injectArcadeActivity(arcadeActivity);
  }

  @Override
  public void inject(PrivacyRevokeConsentDialog privacyRevokeConsentDialog) {
    injectPrivacyRevokeConsentDialog(privacyRevokeConsentDialog);
  }

  @Override
  public void inject(PrivacyGrantConsentDialog privacyGrantConsentDialog) {
    injectPrivacyGrantConsentDialog(privacyGrantConsentDialog);
  }

  @Override
  public void inject(CampaignPool campaignPool) {
    injectCampaignPool(campaignPool);
  }

  @Override
  public void inject(LockCardViewFragment lockCardViewFragment) {
    injectLockCardViewFragment(lockCardViewFragment);
  }

  @Override
  public void inject(CoreLockerActivity coreLockerActivity) {
  }

  /**
   * Gets the same category use case type as ExploreView.
   */
  private FeedCategoriesListView injectFeedCategoriesListView(FeedCategoriesListView instance) {
    FeedCategoriesListView_MembersInjector.injectFetchCategoriesUseCase(instance, fetchCategoriesUseCase());
    return instance;
  }

  /**
   * Gets the same channel use case type as FollowingView.
   */
  private FeedChannelsListView injectFeedChannelsListView(FeedChannelsListView instance) {
    FeedChannelsListView_MembersInjector.injectFetchChannelsUseCase(instance, fetchChannelsUseCase());
    return instance;
  }

  private RegionCollector regionCollector() {
    return new RegionCollector(userProfileProvider.get());
  }

  /**
   * The content V1 source takes only its HTTP client.
   */
  private ContentV1DataSourceRetrofit contentV1DataSourceRetrofit() {
    return new ContentV1DataSourceRetrofit(contentV1HttpClient());
  }

  private ContentV1HttpClient contentV1HttpClient() {
    return NetworkModule_ProvideContentV1HttpClientFactory.provideContentV1HttpClient(retrofitProvider.get());
  }

  /**
   * Checks every argument before construction, so a null context, app id, unit id or engine
   * package fails with NullPointerException here and no component is built.
   */
  private static final class Factory implements BuzzScreenComponent.Factory {
    @Override
    public BuzzScreenComponent create(Context context, String appId, String unitId,
        String enginePackage) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(unitId);
      Preconditions.checkNotNull(enginePackage);
      return new DaggerBuzzScreenComponent(context, appId, unitId, enginePackage);
    }
  }
}
