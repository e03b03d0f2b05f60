/*
 * Holds one shared remote configuration for the pop feature and the unit's benefit settings, and
 * exposes typed getters that fall back to fixed defaults while init has not run or a key is
 * missing. init builds ConfigParams from the app id, base URL, the user's ad id and the token,
 * creates the RemoteConfig, stores the unit id and then calls update. update needs both of those
 * fields; it refreshes the remote values on an IO thread and fetches benefit settings, which it
 * caches. The getters read remoteConfig on every access, so they return new values once a refresh
 * lands.
 */
package com.zenvitec.buzzad.benefit.pop

import android.annotation.SuppressLint
import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig

import kotlin.math.floor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PopRemoteConfig private constructor() {

    private var remoteConfig: RemoteConfig? = null

    private var benefitSettings: BenefitSettings? = null

    private var unitId: String? = null

    fun init(
        context: Context,
        appId: String,
        unitId: String,
        token: String
    ) {
        val profile = BuzzAdBenefitBase.getInstance().core.userProfile
        val baseUrl = BuzzAdBenefitCore.getBaseUrl()
        // A non-numeric unitId becomes null through toLongOrNull, so the request carries no unit
        // id.
        val configParams = ConfigParams.Builder(appId, baseUrl)
            .unitId(unitId.toLongOrNull())
            .ifa(profile?.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.18.0-rc.6")
            .sdkVersionCode(32706)
            .authToken(token)
            .build()
        // This must be set before update runs, because update returns early without a unit id.
        this.unitId = unitId
        remoteConfig = RemoteConfig(
            context,
            configParams
        )
        update()
    }

    fun getBaseReward(baseReward: Int) : Int {
        // Rounds half up through floor(x + 0.5); for example, 10 × 1.25 = 12.5, plus 0.5 is 13.0,
        // which floors to 13. Without init the base reward comes back unchanged.
        return remoteConfig?.let { config ->
            floor(baseReward * config.getDouble("buzzad_pop_base_reward_multiplier", 1.0) + 0.5).toInt()
        } ?: baseReward
    }

    fun getBenefitSettings(): BenefitSettings {
        // Until a fetch succeeds this returns a new default object that is not stored, so update
        // still sees null and fetches again.
        return benefitSettings ?: BenefitSettings()
    }

    val pedometerAvailable: Boolean
        get() = remoteConfig?.getBoolean("buzzad_pop_pedometer_available", true) ?: true

    val pottoAvailable: Boolean
        get() = remoteConfig?.getBoolean("buzzad_pop_potto_available", true) ?: true

    /**
     * The value is stored in minutes and returned in milliseconds; the default of 30 becomes 30 ×
     * 60 × 1000 = 1,800,000.
     */
    val previewInterval: Long
        get() = (remoteConfig?.getLong("buzzad_pop_preview_interval_min", DEFAULT_PREVIEW_INTERVAL_MIN)
            ?: DEFAULT_PREVIEW_INTERVAL_MIN) * 60L * 1000L

    val customPreviewMessageEnabled: Boolean
        get() = remoteConfig?.getBoolean("buzzad_pop_custom_preview_message_enabled", false) ?: false

    val popTutorialUrl: String
        get() = remoteConfig?.getString("buzzad_pop_tutorial_url", "") ?: ""

    // Intervals are configured in minutes and returned in milliseconds
    val popFrequencyMinInterval: Long
        get() = (remoteConfig?.getLong("buzzad_pop_frequency_min_interval_min", 0) ?: 0L) * 60L * 1000L

    val popFrequencyMaxInterval: Long
        get() = (remoteConfig?.getLong("buzzad_pop_frequency_max_interval_min", 0) ?: 0L) * 60L * 1000L

    val popFrequencyMinAdsCount: Long
        get() = remoteConfig?.getLong("buzzad_pop_frequency_min_ads_count", 0) ?: 0L

    /**
     * The Long value is narrowed with toInt, which keeps only the low 32 bits of values outside
     * the Int range.
     */
    val promotionPopFirstShowThreshold: Int
        get() = (remoteConfig?.getLong("buzzad_pop_promotion_pop_first_show_threshold", DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD) ?: DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD).toInt()

    val promotionPopShowInterval: Int
        get() = (remoteConfig?.getLong("buzzad_pop_promotion_pop_show_interval", DEFAULT_PROMOTION_POP_SHOW_INTERVAL) ?: DEFAULT_PROMOTION_POP_SHOW_INTERVAL).toInt()

    private val tag = "PopRemoteConfig"

    /**
     * Returns at once; both requests finish asynchronously, so callers cannot wait on their
     * results here.
     */
    fun update() {
        val remoteConfig = remoteConfig ?: return
        val unitId = unitId ?: return
        // A missing settings cache forces a refetch even when the remote config reports that it is
        // fresh.
        if (remoteConfig.isUpdateRequired || benefitSettings == null) {
            remoteConfig.update()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpAction, Consumer<Throwable> {
                    BuzzLog.e(tag, it)
                })

            // No scheduler is set on this chain, so the thread that assigns benefitSettings
            // depends on what fetchBenefitSettings returns.
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.unitManager().fetchBenefitSettings(unitId)
                .doOnSuccess(Consumer<BenefitSettings> {
                    benefitSettings = it
                })
                .doOnError(Consumer<Throwable> {
                    BuzzLog.e(tag, "Failure to fetch unit Settings", it)
                })
                .subscribe(NoOpSettingsConsumer, Consumer<Throwable> {
                    BuzzLog.e(tag, it)
                })
        }
    }

    /**
     * This subscriber and NoOpAction do nothing because the results are handled in doOnSuccess or
     * inside RemoteConfig. The error consumers passed next to them stop RxJava from reporting the
     * errors as unhandled.
     */
    private object NoOpSettingsConsumer : Consumer<BenefitSettings?> {
        override fun accept(settings: BenefitSettings?) {}
    }

    private object NoOpAction : Action {
        override fun run() {}
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            // The lock ensures that only one instance is created when the first calls overlap.
            return synchronized(this) {
                instance ?: PopRemoteConfig().also {
                    instance = it
                }
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            // Replaces the shared instance without locking, and later getInstance calls return it.
            instance = popRemoteConfig
        }

        const val DEFAULT_PREVIEW_INTERVAL_MIN = 30L
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L
    }
}
