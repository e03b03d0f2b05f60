/*
 * Fills the dependency fields of a LockScreenProvider that already exists, following dagger's
 * MembersInjector contract with javax.inject Providers as sources. The constructor, or the static
 * create factory, stores thirty-one providers, one for each field to fill. Each call to
 * injectMembers then takes one value from every provider in a fixed order and hands it to the
 * matching static inject method, which assigns one field on the instance. The providers are the
 * only state; they are final and set once, so one injector can fill any number of
 * LockScreenProvider instances in turn.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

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

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Holds one provider per target field, in the same order as the fields are filled. Because the
 * static inject methods assign fields directly, every field they touch must be visible to this
 * package on LockScreenProvider, or this class will not compile.
 */
public final class LockScreenProvider_MembersInjector implements MembersInjector<LockScreenProvider> {
    /**
     * Every provider is read only inside injectMembers, with one get() call per injection. Whether
     * two instances receive the same object or separate objects therefore depends on how the
     * provider is scoped, not on this class.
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
    /**
     * Three scheduler providers are kept apart (periodic, restart-periodic and config-periodic),
     * and each fills its own field, so a change to one scheduler binding leaves the other two
     * fields untouched.
     */
    private final Provider<PeriodicScheduler> periodicSchedulerProvider;
    private final Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider;
    private final Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider;
    private final Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider;
    private final Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider;
    private final Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider;
    private final Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider;
    private final Provider<PostRewardUseCase> postRewardUseCaseProvider;
    private final Provider<PostRewardParamsBuilder> postRewardBuilderProvider;
    /**
     * Supplies a CampaignPool typed to Campaign and fills the field named contentPool, so the
     * field name and the element type differ; injectContentPool links the two.
     */
    private final Provider<CampaignPool<Campaign>> contentPoolProvider;
    private final Provider<CampaignSettings> campaignSettingsProvider;
    private final Provider<GetConfigsUseCase> getConfigsUseCaseProvider;
    private final Provider<CampaignFilter> campaignFilterProvider;
    /**
     * The name getUserUserCaseProvider is kept as it is here and in injectGetUserUserCase and the
     * field getUserUserCase; renaming one of them means renaming all of them together.
     */
    private final Provider<GetUserUseCase> getUserUserCaseProvider;
    private final Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider;
    private final Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider;
    /**
     * Last of the thirty-one providers, and the last to be read in injectMembers.
     */
    private final Provider<CampaignEventBus> campaignEventBusProvider;

    /**
     * Stores each provider without checking it for null. A null provider is only noticed later,
     * when injectMembers calls get() on it and a NullPointerException is thrown. Every parameter
     * has a different Provider type argument, so passing two arguments in swapped order fails to
     * compile instead of filling the wrong field.
     */
    public LockScreenProvider_MembersInjector(Provider<Retrofit> retrofitProvider, Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider, Provider<ConfigHttpClient> configHttpClientProvider, Provider<UnlockHttpClient> unlockHttpClientProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider, Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider, Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider, Provider<ParamsInjector> paramsInjectorProvider, Provider<ParamsBuilder> paramsBuilderProvider, Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider, Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider, Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider, Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider, Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider, Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider, Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider, Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider, Provider<PostRewardUseCase> postRewardUseCaseProvider, Provider<PostRewardParamsBuilder> postRewardBuilderProvider, Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignSettings> campaignSettingsProvider, Provider<GetConfigsUseCase> getConfigsUseCaseProvider, Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUserCaseProvider, Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider, Provider<CampaignEventBus> campaignEventBusProvider) {
        // To add a dependency, add a final field, a parameter here with its assignment, a matching
        // parameter and argument in create, a static inject method, and one call in injectMembers;
        // skipping any step leaves the new field unset.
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
        this.setDeviceConfigUsecaseProvider = setDeviceConfigUsecaseProvider;
        this.updateInstalledAppUseCaseProvider = updateInstalledAppUseCaseProvider;
        this.reportCampaignUsecaseProvider = reportCampaignUsecaseProvider;
        this.postRewardUseCaseProvider = postRewardUseCaseProvider;
        this.postRewardBuilderProvider = postRewardBuilderProvider;
        this.contentPoolProvider = contentPoolProvider;
        this.campaignSettingsProvider = campaignSettingsProvider;
        this.getConfigsUseCaseProvider = getConfigsUseCaseProvider;
        this.campaignFilterProvider = campaignFilterProvider;
        this.getUserUserCaseProvider = getUserUserCaseProvider;
        this.postUserReferralUseCaseProvider = postUserReferralUseCaseProvider;
        this.fetchContentChannelsUseCaseProvider = fetchContentChannelsUseCaseProvider;
        this.campaignEventBusProvider = campaignEventBusProvider;
    }

    /**
     * Static factory that returns the MembersInjector interface instead of the concrete class.
     * Callers therefore depend only on injectMembers, while the static inject methods stay
     * reachable through the class name.
     */
    public static MembersInjector<LockScreenProvider> create(Provider<Retrofit> retrofitProvider, Provider<CampaignHttpClient> campaignHttpClientProvider, Provider<DeviceV3HttpClient> deviceV3HttpClientProvider, Provider<ConfigHttpClient> configHttpClientProvider, Provider<UnlockHttpClient> unlockHttpClientProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<SessionCache> sessionCacheProvider, Provider<SettingsCache> settingsCacheProvider, Provider<ConfigPreferenceStore> configPreferenceStoreProvider, Provider<OverlayPermissionPreferenceHelper> overlayPermissionPreferenceHelperProvider, Provider<ParamsInjector> paramsInjectorProvider, Provider<ParamsBuilder> paramsBuilderProvider, Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider, Provider<InitializeDeviceUseCase> initializeDeviceUseCaseProvider, Provider<PeriodicScheduler> periodicSchedulerProvider, Provider<RestartPeriodicScheduler> restartPeriodicSchedulerProvider, Provider<ConfigPeriodicScheduler> configPeriodicSchedulerProvider, Provider<SendSimpleEventUseCase> sendSimpleEventUseCaseProvider, Provider<SetDeviceConfigUseCase> setDeviceConfigUsecaseProvider, Provider<UpdateInstalledAppsUseCase> updateInstalledAppUseCaseProvider, Provider<ReportCampaignUseCase> reportCampaignUsecaseProvider, Provider<PostRewardUseCase> postRewardUseCaseProvider, Provider<PostRewardParamsBuilder> postRewardBuilderProvider, Provider<CampaignPool<Campaign>> contentPoolProvider, Provider<CampaignSettings> campaignSettingsProvider, Provider<GetConfigsUseCase> getConfigsUseCaseProvider, Provider<CampaignFilter> campaignFilterProvider, Provider<GetUserUseCase> getUserUserCaseProvider, Provider<PostUserReferralUseCase> postUserReferralUseCaseProvider, Provider<FetchContentChannelsUseCase> fetchContentChannelsUseCaseProvider, Provider<CampaignEventBus> campaignEventBusProvider) {
        // Forwards every provider to the constructor in the same positional order as this method's
        // parameters.
        return new LockScreenProvider_MembersInjector(retrofitProvider, campaignHttpClientProvider, deviceV3HttpClientProvider, configHttpClientProvider, unlockHttpClientProvider, preferenceStoreProvider, sessionCacheProvider, settingsCacheProvider, configPreferenceStoreProvider, overlayPermissionPreferenceHelperProvider, paramsInjectorProvider, paramsBuilderProvider, initializeSessionUsecaseProvider, initializeDeviceUseCaseProvider, periodicSchedulerProvider, restartPeriodicSchedulerProvider, configPeriodicSchedulerProvider, sendSimpleEventUseCaseProvider, setDeviceConfigUsecaseProvider, updateInstalledAppUseCaseProvider, reportCampaignUsecaseProvider, postRewardUseCaseProvider, postRewardBuilderProvider, contentPoolProvider, campaignSettingsProvider, getConfigsUseCaseProvider, campaignFilterProvider, getUserUserCaseProvider, postUserReferralUseCaseProvider, fetchContentChannelsUseCaseProvider, campaignEventBusProvider);
    }

    /**
     * Fills the fields one at a time in declaration order, calling each provider's get() and then
     * its static inject method. If a get() throws, the fields before it are already set and the
     * rest keep their earlier values, so the instance may be left partly filled. A null instance
     * is only noticed after retrofitProvider.get() has run, when the first assignment throws. A
     * null returned by get() is stored as it is.
     */
    @Override
    public void injectMembers(LockScreenProvider instance) {
        // Retrofit is fetched and assigned before the four HTTP client fields. Any Retrofit
        // instance those clients use comes through their own providers, not through this field.
        injectRetrofit(instance, retrofitProvider.get());
        injectCampaignHttpClient(instance, campaignHttpClientProvider.get());
        injectDeviceV3HttpClient(instance, deviceV3HttpClientProvider.get());
        injectConfigHttpClient(instance, configHttpClientProvider.get());
        injectUnlockHttpClient(instance, unlockHttpClientProvider.get());
        // Preference and cache fields follow the HTTP clients; the order here is only the order of
        // assignment and sets up no link between those objects.
        injectPreferenceStore(instance, preferenceStoreProvider.get());
        injectSessionCache(instance, sessionCacheProvider.get());
        injectSettingsCache(instance, settingsCacheProvider.get());
        injectConfigPreferenceStore(instance, configPreferenceStoreProvider.get());
        injectOverlayPermissionPreferenceHelper(instance, overlayPermissionPreferenceHelperProvider.get());
        injectParamsInjector(instance, paramsInjectorProvider.get());
        injectParamsBuilder(instance, paramsBuilderProvider.get());
        injectInitializeSessionUsecase(instance, initializeSessionUsecaseProvider.get());
        injectInitializeDeviceUseCase(instance, initializeDeviceUseCaseProvider.get());
        injectPeriodicScheduler(instance, periodicSchedulerProvider.get());
        injectRestartPeriodicScheduler(instance, restartPeriodicSchedulerProvider.get());
        injectConfigPeriodicScheduler(instance, configPeriodicSchedulerProvider.get());
        injectSendSimpleEventUseCase(instance, sendSimpleEventUseCaseProvider.get());
        injectSetDeviceConfigUsecase(instance, setDeviceConfigUsecaseProvider.get());
        injectUpdateInstalledAppUseCase(instance, updateInstalledAppUseCaseProvider.get());
        injectReportCampaignUsecase(instance, reportCampaignUsecaseProvider.get());
        injectPostRewardUseCase(instance, postRewardUseCaseProvider.get());
        injectPostRewardBuilder(instance, postRewardBuilderProvider.get());
        // The pool, the campaign settings and the campaign filter are fetched separately, so each
        // field may hold an object from a different source, as bound by their providers.
        injectContentPool(instance, contentPoolProvider.get());
        injectCampaignSettings(instance, campaignSettingsProvider.get());
        injectGetConfigsUseCase(instance, getConfigsUseCaseProvider.get());
        injectCampaignFilter(instance, campaignFilterProvider.get());
        injectGetUserUserCase(instance, getUserUserCaseProvider.get());
        injectPostUserReferralUseCase(instance, postUserReferralUseCaseProvider.get());
        injectFetchContentChannelsUseCase(instance, fetchContentChannelsUseCaseProvider.get());
        // After this last assignment returns, all thirty-one fields have been set by this call.
        injectCampaignEventBus(instance, campaignEventBusProvider.get());
    }

    /**
     * Public and static, so code outside injectMembers can set this single field without building
     * an injector or touching the other thirty fields. It overwrites whatever the field held,
     * including a value from an earlier injection.
     */
    public static void injectRetrofit(LockScreenProvider instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    /**
     * No null check; a null client argument is stored and any later use of the field on the
     * instance receives null.
     */
    public static void injectCampaignHttpClient(LockScreenProvider instance, CampaignHttpClient campaignHttpClient) {
        instance.campaignHttpClient = campaignHttpClient;
    }

    public static void injectDeviceV3HttpClient(LockScreenProvider instance,
            DeviceV3HttpClient deviceV3HttpClient) {
        instance.deviceV3HttpClient = deviceV3HttpClient;
    }

    public static void injectConfigHttpClient(LockScreenProvider instance,
            ConfigHttpClient configHttpClient) {
        instance.configHttpClient = configHttpClient;
    }

    public static void injectUnlockHttpClient(LockScreenProvider instance,
            UnlockHttpClient unlockHttpClient) {
        instance.unlockHttpClient = unlockHttpClient;
    }

    /**
     * A second call with another PreferenceStore replaces the first value; the field keeps only
     * the most recent argument.
     */
    public static void injectPreferenceStore(LockScreenProvider instance,
            PreferenceStore preferenceStore) {
        instance.preferenceStore = preferenceStore;
    }

    public static void injectSessionCache(LockScreenProvider instance,
            SessionCache sessionCache) {
        instance.sessionCache = sessionCache;
    }

    public static void injectSettingsCache(LockScreenProvider instance,
            SettingsCache settingsCache) {
        instance.settingsCache = settingsCache;
    }

    public static void injectConfigPreferenceStore(LockScreenProvider instance,
            ConfigPreferenceStore configPreferenceStore) {
        instance.configPreferenceStore = configPreferenceStore;
    }

    public static void injectOverlayPermissionPreferenceHelper(LockScreenProvider instance,
            OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper) {
        instance.overlayPermissionPreferenceHelper = overlayPermissionPreferenceHelper;
    }

    public static void injectParamsInjector(LockScreenProvider instance,
            ParamsInjector paramsInjector) {
        instance.paramsInjector = paramsInjector;
    }

    public static void injectParamsBuilder(LockScreenProvider instance,
            ParamsBuilder paramsBuilder) {
        instance.paramsBuilder = paramsBuilder;
    }

    public static void injectInitializeSessionUsecase(LockScreenProvider instance,
            InitializeSessionUsecase initializeSessionUsecase) {
        instance.initializeSessionUsecase = initializeSessionUsecase;
    }

    public static void injectInitializeDeviceUseCase(LockScreenProvider instance,
            InitializeDeviceUseCase initializeDeviceUseCase) {
        instance.initializeDeviceUseCase = initializeDeviceUseCase;
    }

    /**
     * Sets only the periodic scheduler field; the restart and config scheduler fields are filled
     * by their own methods and stay as they were.
     */
    public static void injectPeriodicScheduler(LockScreenProvider instance,
            PeriodicScheduler periodicScheduler) {
        instance.periodicScheduler = periodicScheduler;
    }

    public static void injectRestartPeriodicScheduler(LockScreenProvider instance,
            RestartPeriodicScheduler restartPeriodicScheduler) {
        instance.restartPeriodicScheduler = restartPeriodicScheduler;
    }

    public static void injectConfigPeriodicScheduler(LockScreenProvider instance,
            ConfigPeriodicScheduler configPeriodicScheduler) {
        instance.configPeriodicScheduler = configPeriodicScheduler;
    }

    public static void injectSendSimpleEventUseCase(LockScreenProvider instance,
            SendSimpleEventUseCase sendSimpleEventUseCase) {
        instance.sendSimpleEventUseCase = sendSimpleEventUseCase;
    }

    public static void injectSetDeviceConfigUsecase(LockScreenProvider instance,
            SetDeviceConfigUseCase setDeviceConfigUsecase) {
        instance.setDeviceConfigUsecase = setDeviceConfigUsecase;
    }

    public static void injectUpdateInstalledAppUseCase(LockScreenProvider instance,
            UpdateInstalledAppsUseCase updateInstalledAppUseCase) {
        instance.updateInstalledAppUseCase = updateInstalledAppUseCase;
    }

    public static void injectReportCampaignUsecase(LockScreenProvider instance,
            ReportCampaignUseCase reportCampaignUsecase) {
        instance.reportCampaignUsecase = reportCampaignUsecase;
    }

    public static void injectPostRewardUseCase(LockScreenProvider instance,
            PostRewardUseCase postRewardUseCase) {
        instance.postRewardUseCase = postRewardUseCase;
    }

    public static void injectPostRewardBuilder(LockScreenProvider instance,
            PostRewardParamsBuilder postRewardBuilder) {
        instance.postRewardBuilder = postRewardBuilder;
    }

    /**
     * Takes a CampaignPool typed to Campaign; a pool with another element type does not compile
     * here, even though the field name gives no hint of the type.
     */
    public static void injectContentPool(LockScreenProvider instance,
            CampaignPool<Campaign> contentPool) {
        instance.contentPool = contentPool;
    }

    public static void injectCampaignSettings(LockScreenProvider instance,
            CampaignSettings campaignSettings) {
        instance.campaignSettings = campaignSettings;
    }

    public static void injectGetConfigsUseCase(LockScreenProvider instance,
            GetConfigsUseCase getConfigsUseCase) {
        instance.getConfigsUseCase = getConfigsUseCase;
    }

    public static void injectCampaignFilter(LockScreenProvider instance,
            CampaignFilter campaignFilter) {
        instance.campaignFilter = campaignFilter;
    }

    /**
     * Uses the name getUserUserCase, which matches the field; any rename on LockScreenProvider
     * needs a matching change here.
     */
    public static void injectGetUserUserCase(LockScreenProvider instance,
            GetUserUseCase getUserUserCase) {
        instance.getUserUserCase = getUserUserCase;
    }

    public static void injectPostUserReferralUseCase(LockScreenProvider instance,
            PostUserReferralUseCase postUserReferralUseCase) {
        instance.postUserReferralUseCase = postUserReferralUseCase;
    }

    public static void injectFetchContentChannelsUseCase(LockScreenProvider instance,
            FetchContentChannelsUseCase fetchContentChannelsUseCase) {
        instance.fetchContentChannelsUseCase = fetchContentChannelsUseCase;
    }

    /**
     * Final assignment made by injectMembers; calling this method alone replaces only the event
     * bus field and leaves every other dependency as it was.
     */
    public static void injectCampaignEventBus(LockScreenProvider instance,
            CampaignEventBus campaignEventBus) {
        instance.campaignEventBus = campaignEventBus;
    }
}
