/*
 * Builds fully wired LockScreenProvider objects from a fixed set of thirty-two javax.inject
 * Providers. The constructor or the static create method stores one Provider per dependency, and
 * nothing is resolved at that point. Each call to get() asks the Context provider first, builds
 * the object through newInstance, and then resolves the other thirty-one providers one by one,
 * handing each value to a matching static setter on LockScreenProvider_MembersInjector. The
 * factory holds no state apart from these final references, so a single factory can serve any
 * number of get() calls.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import android.content.Context;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase;
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase;
import com.zenvitec.locker.CampaignSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Implements dagger.internal.Factory, so an injection graph can use this class wherever a Provider
 * of LockScreenProvider is expected. The class is final and every field is final, so its wiring
 * can't change after construction.
 */
public final class LockScreenProvider_Factory implements Factory<LockScreenProvider> {
  /**
   * Only this Provider feeds the LockScreenProvider constructor. Every other Provider below feeds
   * a setter that runs after construction, so the constructor body can't read those values.
   */
  private final Provider<Context> contextProvider;

  /**
   * The fields follow the order of the constructor parameters and of the injection calls in get().
   * Keeping the three lists in step makes it easier to see that each dependency is stored and used
   * exactly once.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CampaignHttpClient> campaignHttpClientProvider;

  private final Provider<DeviceV3HttpClient> deviceV3HttpClientProvider;

  private final Provider<ConfigHttpClient> configHttpClientProvider;

  private final Provider<UnlockHttpClient> unlockHttpClientProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<SessionCache> sessionCacheProvider;

  private final Provider<SettingsCache> settingsCacheProvider;

  private final Provider<ConfigPreferenceStore> configPreferenceStoreProvider;

  private final Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider;

  private final Provider<ParamsInjector> paramsInjectorProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  private final Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider;

  private final Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider;

  private final Provider<PeriodicScheduler> periodicSchedulerProvider;

  private final Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider;

  private final Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider;

  private final Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider;

  private final Provider<SetDeviceConfigUseCase> setDeviceConfigUseCaseProvider;

  private final Provider<UpdateInstalledAppsUseCase> updateInstalledAppsUseCaseProvider;

  private final Provider<ReportCampaignUseCase> reportCampaignUseCaseProvider;

  private final Provider<PostRewardUseCase> postRewardUseCaseProvider;

  private final Provider<PostRewardParamsBuilder> postRewardParamsBuilderProvider;

  /**
   * The type parameter is fixed to Campaign. A binding for a CampaignPool with some other element
   * type won't satisfy this field.
   */
  private final Provider<CampaignPool<Campaign>> contentPoolProvider;

  private final Provider<CampaignSettings> campaignSettingsProvider;

  private final Provider<GetConfigsUseCase> getConfigsUseCaseProvider;

  private final Provider<CampaignFilter> campaignFilterProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider;

  private final Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider;

  private final Provider<CampaignEventBus> campaignEventBusProvider;

  /**
   * Stores each argument as given, with no null checks. A null Provider goes unnoticed here and
   * only fails with a NullPointerException when get() dereferences it. No Provider is called
   * during construction, so building the factory has no side effects on the dependencies.
   */
  public LockScreenProvider_Factory(Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider, Provider<ConfigHttpClient> configHttpClientProvider,
      Provider<UnlockHttpClient> unlockHttpClientProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider,
      Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider,
      Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider, Provider<ParamsInjector> paramsInjectorProvider,
      Provider<ParamsBuilder> paramsBuilderProvider, Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider,
      Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider, Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider,
      Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider, Provider<SetDeviceConfigUseCase> setDeviceConfigUseCaseProvider,
      Provider<UpdateInstalledAppsUseCase> updateInstalledAppsUseCaseProvider, Provider<ReportCampaignUseCase> reportCampaignUseCaseProvider,
      Provider<PostRewardUseCase> postRewardUseCaseProvider, Provider<PostRewardParamsBuilder> postRewardParamsBuilderProvider,
      Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignSettings> campaignSettingsProvider,
      Provider<GetConfigsUseCase> getConfigsUseCaseProvider, Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider,
      Provider<CampaignEventBus> campaignEventBusProvider) {
    // Assignments are plain field copies in parameter order. Adding a dependency means adding a
    // field, a parameter here and in create, an assignment, and a setter call in get().
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.campaignHttpClientProvider = campaignHttpClientProvider;
    this.deviceV3HttpClientProvider = deviceV3HttpClientProvider;
    this.configHttpClientProvider = configHttpClientProvider;
    this.unlockHttpClientProvider = unlockHttpClientProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.sessionCacheProvider = sessionCacheProvider;
    this.settingsCacheProvider = settingsCacheProvider;
    this.configPreferenceStoreProvider = configPreferenceStoreProvider;
    this.overlayPermissionPreferenceHelperProvider = overlayPermissionPreferenceHelperProvider;
    this.paramsInjectorProvider = paramsInjectorProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.initializeSessionUsecaseProvider = initializeSessionUsecaseProvider;
    this.initializeDeviceUseCaseProvider = initializeDeviceUseCaseProvider;
    this.periodicSchedulerProvider = periodicSchedulerProvider;
    this.restartPeriodicSchedulerProvider = restartPeriodicSchedulerProvider;
    this.configPeriodicSchedulerProvider = configPeriodicSchedulerProvider;
    this.sendSimpleEventUseCaseProvider = sendSimpleEventUseCaseProvider;
    this.setDeviceConfigUseCaseProvider = setDeviceConfigUseCaseProvider;
    this.updateInstalledAppsUseCaseProvider = updateInstalledAppsUseCaseProvider;
    this.reportCampaignUseCaseProvider = reportCampaignUseCaseProvider;
    this.postRewardUseCaseProvider = postRewardUseCaseProvider;
    this.postRewardParamsBuilderProvider = postRewardParamsBuilderProvider;
    this.contentPoolProvider = contentPoolProvider;
    this.campaignSettingsProvider = campaignSettingsProvider;
    this.getConfigsUseCaseProvider = getConfigsUseCaseProvider;
    this.campaignFilterProvider = campaignFilterProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.postUserReferralUseCaseProvider = postUserReferralUseCaseProvider;
    this.fetchContentChannelsUseCaseProvider = fetchContentChannelsUseCaseProvider;
    this.campaignEventBusProvider = campaignEventBusProvider;
  }

  /**
   * Resolves all thirty-two providers on every call and returns a separate LockScreenProvider each
   * time. Whether the dependencies inside are shared depends on what each Provider returns. If any
   * Provider throws, the exception propagates and the partly injected object is dropped without
   * being returned.
   */
  @Override
  public LockScreenProvider get() {
    // The Context is resolved and passed to the constructor before any setter runs. Anything
    // LockScreenProvider does in its constructor therefore sees only the Context, and all other
    // members are still unset at that moment.
    LockScreenProvider instance = newInstance(contextProvider.get());
    // Member setters run in the fixed order below. Providers are resolved lazily, one per line, so
    // a failing Provider further down leaves earlier members already set on an object nobody
    // receives.
    LockScreenProvider_MembersInjector.injectRetrofit(instance, retrofitProvider.get());
    LockScreenProvider_MembersInjector.injectCampaignHttpClient(instance, campaignHttpClientProvider.get());
    LockScreenProvider_MembersInjector.injectDeviceV3HttpClient(instance, deviceV3HttpClientProvider.get());
    LockScreenProvider_MembersInjector.injectConfigHttpClient(instance, configHttpClientProvider.get());
    LockScreenProvider_MembersInjector.injectUnlockHttpClient(instance, unlockHttpClientProvider.get());
    LockScreenProvider_MembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    LockScreenProvider_MembersInjector.injectSessionCache(instance, sessionCacheProvider.get());
    LockScreenProvider_MembersInjector.injectSettingsCache(instance, settingsCacheProvider.get());
    LockScreenProvider_MembersInjector.injectConfigPreferenceStore(instance, configPreferenceStoreProvider.get());
    LockScreenProvider_MembersInjector.injectOverlayPermissionPreferenceHelper(instance, overlayPermissionPreferenceHelperProvider.get());
    LockScreenProvider_MembersInjector.injectParamsInjector(instance, paramsInjectorProvider.get());
    LockScreenProvider_MembersInjector.injectParamsBuilder(instance, paramsBuilderProvider.get());
    LockScreenProvider_MembersInjector.injectInitializeSessionUsecase(instance, initializeSessionUsecaseProvider.get());
    LockScreenProvider_MembersInjector.injectInitializeDeviceUseCase(instance, initializeDeviceUseCaseProvider.get());
    LockScreenProvider_MembersInjector.injectPeriodicScheduler(instance, periodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectRestartPeriodicScheduler(instance, restartPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectConfigPeriodicScheduler(instance, configPeriodicSchedulerProvider.get());
    LockScreenProvider_MembersInjector.injectSendSimpleEventUseCase(instance, sendSimpleEventUseCaseProvider.get());
    // The setter name differs from the provider name here (Usecase versus UseCase). Both are used
    // as they stand, so renaming one side means updating this call too.
    LockScreenProvider_MembersInjector.injectSetDeviceConfigUsecase(instance, setDeviceConfigUseCaseProvider.get());
    // This setter's name is singular, while the provider's name is plural. The call pairs them
    // directly, and nothing checks the names against each other.
    LockScreenProvider_MembersInjector.injectUpdateInstalledAppUseCase(instance, updateInstalledAppsUseCaseProvider.get());
    // As with the setDeviceConfig pair, this setter spells Usecase while the provider spells
    // UseCase.
    LockScreenProvider_MembersInjector.injectReportCampaignUsecase(instance, reportCampaignUseCaseProvider.get());
    LockScreenProvider_MembersInjector.injectPostRewardUseCase(instance, postRewardUseCaseProvider.get());
    // The PostRewardParamsBuilder value goes to a setter named injectPostRewardBuilder. Anyone
    // searching for the member by its type name should look for that setter name.
    LockScreenProvider_MembersInjector.injectPostRewardBuilder(instance, postRewardParamsBuilderProvider.get());
    // The provider field here is named contentPool, even though its type is CampaignPool of
    // Campaign. The matching setter uses the same contentPool naming.
    LockScreenProvider_MembersInjector.injectContentPool(instance, contentPoolProvider.get());
    LockScreenProvider_MembersInjector.injectCampaignSettings(instance, campaignSettingsProvider.get());
    LockScreenProvider_MembersInjector.injectGetConfigsUseCase(instance, getConfigsUseCaseProvider.get());
    LockScreenProvider_MembersInjector.injectCampaignFilter(instance, campaignFilterProvider.get());
    // The setter is called injectGetUserUserCase and receives the GetUserUseCase value. The name
    // is used exactly as declared, so the call has to match it character for character.
    LockScreenProvider_MembersInjector.injectGetUserUserCase(instance, getUserUseCaseProvider.get());
    LockScreenProvider_MembersInjector.injectPostUserReferralUseCase(instance, postUserReferralUseCaseProvider.get());
    LockScreenProvider_MembersInjector.injectFetchContentChannelsUseCase(instance, fetchContentChannelsUseCaseProvider.get());
    // The event bus is the last member set. Any logic that must run only once all members are
    // present can't be triggered by the setters in between.
    LockScreenProvider_MembersInjector.injectCampaignEventBus(instance, campaignEventBusProvider.get());
    // By this point the constructor has run and all thirty-one setters have run, so the caller
    // gets a fully wired object.
    return instance;
  }

  /**
   * Static entry point that takes the same thirty-two Providers in the same order as the
   * constructor. Like the constructor, it resolves nothing and calls no Provider.
   */
  public static LockScreenProvider_Factory create(Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider, Provider<ConfigHttpClient> configHttpClientProvider,
      Provider<UnlockHttpClient> unlockHttpClientProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider,
      Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider,
      Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider, Provider<ParamsInjector> paramsInjectorProvider,
      Provider<ParamsBuilder> paramsBuilderProvider, Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider,
      Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider,
      Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider, Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider,
      Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider, Provider<SetDeviceConfigUseCase> setDeviceConfigUseCaseProvider,
      Provider<UpdateInstalledAppsUseCase> updateInstalledAppsUseCaseProvider, Provider<ReportCampaignUseCase> reportCampaignUseCaseProvider,
      Provider<PostRewardUseCase> postRewardUseCaseProvider, Provider<PostRewardParamsBuilder> postRewardParamsBuilderProvider,
      Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignSettings> campaignSettingsProvider,
      Provider<GetConfigsUseCase> getConfigsUseCaseProvider, Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider,
      Provider<CampaignEventBus> campaignEventBusProvider) {
    // Forwards the arguments positionally. Several parameters share wide generic shapes only
    // through Provider, so a swap between two Providers of different types is caught at compile
    // time, but the order must still match the constructor exactly.
    return new LockScreenProvider_Factory(contextProvider, retrofitProvider, campaignHttpClientProvider, deviceV3HttpClientProvider, configHttpClientProvider, unlockHttpClientProvider, preferenceStoreProvider, sessionCacheProvider, settingsCacheProvider, configPreferenceStoreProvider, overlayPermissionPreferenceHelperProvider, paramsInjectorProvider, paramsBuilderProvider, initializeSessionUsecaseProvider, initializeDeviceUseCaseProvider, periodicSchedulerProvider, restartPeriodicSchedulerProvider, configPeriodicSchedulerProvider, sendSimpleEventUseCaseProvider, setDeviceConfigUseCaseProvider, updateInstalledAppsUseCaseProvider, reportCampaignUseCaseProvider, postRewardUseCaseProvider, postRewardParamsBuilderProvider, contentPoolProvider, campaignSettingsProvider, getConfigsUseCaseProvider, campaignFilterProvider, getUserUseCaseProvider, postUserReferralUseCaseProvider, fetchContentChannelsUseCaseProvider, campaignEventBusProvider);
  }

  /**
   * Calls only the one-argument constructor. An instance obtained here has none of the thirty-one
   * members that get() sets, so a caller using it directly must apply the member setters itself
   * before relying on them.
   */
  public static LockScreenProvider newInstance(Context context) {
    return new LockScreenProvider(context);
  }
}
