/*
 * Assembles the objects the lock screen needs. A dependency injector supplies the context and most
 * collaborators, and init(unitId) builds the rest by hand from those injected pieces. The
 * hand-built objects are chained, so the reward settings proxy, the lock-screen unit use cases and
 * the overlay permission objects each feed into managers created right after them. Callers must
 * let injection finish before calling init. Apart from unlockRequestManager, every field without
 * @Inject must not be read before init has run, because Kotlin throws on reading an unset lateinit
 * property.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation

import android.content.Context

import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzcore.utils.params.ParamsInjector
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.PreferenceStore
import com.zenvitec.buzzscreen.sdk.config.ConfigPeriodicScheduler
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase
import com.zenvitec.buzzscreen.sdk.device.domain.SetDeviceConfigUseCase
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.data.pool.CampaignPool
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.UpdateInstalledAppsUseCase
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.PeriodicScheduler
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler.RestartPeriodicScheduler
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionGuideManager
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionSettingsMonitor
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase
import com.zenvitec.buzzscreen.sdk.reward.AutoRewardManager
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettings
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettingsProxy
import com.zenvitec.buzzscreen.sdk.reward.settings.RewardSettingsV1
import com.zenvitec.buzzscreen.sdk.tracker.domain.SendSimpleEventUseCase
import com.zenvitec.buzzscreen.sdk.userreferral.domain.GetUserUseCase
import com.zenvitec.buzzscreen.sdk.userreferral.domain.PostUserReferralUseCase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.apiclient.DaggerApiClientComponent
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.unit.DaggerUnitComponent
import com.zenvitec.lib.unit.UnitModule
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase
import com.zenvitec.locker.CampaignSettings
import com.zenvitec.locker.UnlockRequestManager
import com.google.gson.Gson
import retrofit2.Retrofit

import javax.inject.Inject

class LockScreenProvider @Inject
constructor(private val context: Context) {
    @Inject
    lateinit var configHttpClient: ConfigHttpClient

    @Inject
    lateinit var deviceV3HttpClient: DeviceV3HttpClient

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var campaignHttpClient: CampaignHttpClient

    @Inject
    lateinit var unlockHttpClient: UnlockHttpClient

    // This is passed into the API client component in initLockScreenUnitUseCases, so the
    // lock-screen unit use cases send their requests through this same Retrofit instance.
    @Inject
    lateinit var retrofit: Retrofit

    // Not injected: the init block creates it during construction, so unlike the other plain
    // fields it can be used before init(unitId).
    lateinit var unlockRequestManager: UnlockRequestManager

    @Inject
    lateinit var paramsBuilder: ParamsBuilder

    @Inject
    lateinit var paramsInjector: ParamsInjector

    @Inject
    lateinit var postRewardBuilder: PostRewardParamsBuilder

    @Inject
    lateinit var contentPool: CampaignPool<Campaign>

    @Inject
    lateinit var periodicScheduler: PeriodicScheduler

    @Inject
    lateinit var configPeriodicScheduler: ConfigPeriodicScheduler

    @Inject
    lateinit var restartPeriodicScheduler: RestartPeriodicScheduler

    @Inject
    lateinit var campaignEventBus: CampaignEventBus

    @Inject
    lateinit var postRewardUseCase: PostRewardUseCase

    @Inject
    lateinit var getConfigsUseCase: GetConfigsUseCase

    @Inject
    lateinit var configPreferenceStore: ConfigPreferenceStore

    @Inject
    lateinit var overlayPermissionPreferenceHelper: OverlayPermissionPreferenceHelper

    @Inject
    lateinit var postUserReferralUseCase: PostUserReferralUseCase

    @Inject
    lateinit var getUserUserCase: GetUserUseCase

    @Inject
    lateinit var sessionCache: SessionCache

    @Inject
    lateinit var settingsCache: SettingsCache

    @Inject
    lateinit var campaignSettings: CampaignSettings

    @Inject
    lateinit var initializeSessionUsecase: InitializeSessionUsecase

    @Inject
    lateinit var initializeDeviceUseCase: InitializeDeviceUseCase

    @Inject
    lateinit var setDeviceConfigUsecase: SetDeviceConfigUseCase

    @Inject
    lateinit var updateInstalledAppUseCase: UpdateInstalledAppsUseCase

    @Inject
    lateinit var reportCampaignUsecase: ReportCampaignUseCase

    @Inject
    lateinit var sendSimpleEventUseCase: SendSimpleEventUseCase

    @Inject
    lateinit var campaignFilter: CampaignFilter

    @Inject
    lateinit var fetchContentChannelsUseCase: FetchContentChannelsUseCase

    // The fields from here to the end are not injected and stay unset until init(unitId) assigns
    // them. Reading one earlier throws UninitializedPropertyAccessException.
    lateinit var rollingSessionManager: RollingSessionManager

    lateinit var rewardInternalManager: RewardInternalManager

    // Holds the same RewardSettingsProxy instance that autoRewardManager receives, so both work
    // from one settings object.
    lateinit var rewardSettings: RewardSettings

    lateinit var autoRewardManager: AutoRewardManager

    lateinit var overlayPermissionHelper: OverlayPermissionHelper

    lateinit var overlayPermissionSettingsMonitor: OverlayPermissionSettingsMonitor

    lateinit var overlayPermissionGuideManager: OverlayPermissionGuideManager

    // Filled from a hand-built unit component rather than from this class's injector; see
    // initLockScreenUnitUseCases.
    lateinit var fetchLockScreenUnitUseCase: FetchLockScreenUnitUseCase

    lateinit var getLockScreenUnitUseCase: GetLockScreenUnitUseCase

    init {
        unlockRequestManager = UnlockRequestManager()
    }

    // Builds a two-level component chain. The API client component wraps the given Retrofit with a
    // new Gson, and the unit component depends on it, so both use cases share that client setup.
    // Each call builds fresh components and replaces both use case fields.
    private fun initLockScreenUnitUseCases(retrofit: Retrofit) {
        val apiClientComponent = DaggerApiClientComponent.builder()
                .apiClientModule(ApiClientModule())
                .retrofit(retrofit)
                .gson(Gson())
                .build()

        val unitComponent = DaggerUnitComponent.builder()
                .apiClientComponent(apiClientComponent)
                .unitModule(UnitModule())
                .build()

        fetchLockScreenUnitUseCase = unitComponent.fetchLockScreenUnitUseCase()
        getLockScreenUnitUseCase = unitComponent.getLockScreenUnitUseCase()
    }

    // Must run after injection, because every step reads injected fields. Calling it again
    // rebuilds every hand-made manager and replaces the earlier instances in the fields.
    fun init(unitId: String) {
        BuzzLog.d(TAG, "init: sessionCache: $sessionCache")
        BuzzLog.d(TAG, "init: settingsCache: $settingsCache")
        BuzzLog.d(TAG, "init: configPreferenceStore: $configPreferenceStore")
        BuzzLog.d(TAG, "init: overlayPermissionPreferenceHelper: $overlayPermissionPreferenceHelper")
        // Runs first because RewardInternalManager, built below, takes getLockScreenUnitUseCase.
        initLockScreenUnitUseCases(retrofit)
        // Falls back to 0 when no device id is stored yet, so a fresh install starts the rolling
        // session with device id 0.
        val deviceId = preferenceStore.getInt("user_device_id", 0)

        rollingSessionManager = RollingSessionManager(unitId, deviceId)
        // One proxy over the V1 settings, which are read from the injected campaignSettings, is
        // shared by rewardSettings and AutoRewardManager.
        val rewardSettingsProxy = RewardSettingsProxy(RewardSettingsV1(campaignSettings))
        rewardSettings = rewardSettingsProxy
        autoRewardManager = AutoRewardManager(rewardSettingsProxy)
        // Combines the auto reward manager built just above with the unit use case and the
        // injected event bus.
        rewardInternalManager = RewardInternalManager(context, autoRewardManager, getLockScreenUnitUseCase, campaignEventBus)
        overlayPermissionHelper = OverlayPermissionHelper(context)
        // A new SettingsMonitorManager is created on each init call and handed only to the overlay
        // permission monitor.
        val settingsMonitorManager = SettingsMonitorManager()
        overlayPermissionSettingsMonitor = OverlayPermissionSettingsMonitor(settingsMonitorManager)
        // Built last because it needs both the monitor and the helper created just above, plus the
        // injected config use case and config store.
        overlayPermissionGuideManager = OverlayPermissionGuideManager(getConfigsUseCase, configPreferenceStore, overlayPermissionSettingsMonitor, overlayPermissionHelper)
    }

    companion object {
        /**
         * Tag for the BuzzLog debug lines written at the start of init.
         */
        private const val TAG = "LockScreenProvider"
    }
}
