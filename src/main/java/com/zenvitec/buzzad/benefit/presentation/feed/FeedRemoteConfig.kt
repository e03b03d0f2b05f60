/*
 * Fetches remote config for one app and unit, parses a JSON string stored under a fixed key into a
 * map of JSON elements, and builds a FeedBannerConfig from its banner entry. Creating the object
 * starts one update, and each getFeedBannerConfig call runs a fresh update before it reads the
 * map. Updates are fetched on the IO scheduler, and their results are handled on the main thread,
 * where the map is filled.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lint is silenced because the subscriptions' Disposables are not kept.
 */
@SuppressLint("CheckResult")
class FeedRemoteConfig(
    context: Context,
    private val appId: String,
    private val unitId: String,
    private val authToken: String?,
    private val userProfile: UserProfile
) {
    private val remoteConfig: RemoteConfig = createRemoteConfig(context)
    private val gson: Gson = Gson()
    /**
     * Entries are merged across updates and never removed, so a key from an earlier update stays
     * until a later one overwrites it.
     */
    private val configMap: HashMap<String, JsonElement> = HashMap()

    init {
        // Failures are only logged, so the object is still usable and later calls try again.
        updateRemoteConfig().subscribe({}, { BuzzLog.e(TAG, "Failed to update remote config", it) })
    }

    /**
     * Emits the parsed banner entry after a fresh update, or a default FeedBannerConfig when the
     * entry is absent.
     */
    fun getFeedBannerConfig(): Single<FeedBannerConfig> {
        return Single.create { emitter ->
            updateRemoteConfig().subscribe({
                // A disposed subscriber gets nothing, though the map has already been updated.
                if (emitter.isDisposed) return@subscribe

                try {
                    emitter.onSuccess(
                        gson.fromJson(configMap["adn_banner"], FeedBannerConfig::class.java)
                            ?: FeedBannerConfig()
                    )
                } catch (e: Exception) {
                    // A banner entry that does not fit FeedBannerConfig becomes an error on the
                    // Single.
                    emitter.onError(e)
                }
            }, {
                if (!emitter.isDisposed) emitter.onError(it)
            })
        }
    }

    private fun updateRemoteConfig(): Completable {
        return Completable.create { emitter ->
            remoteConfig.update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The map is filled before the disposed check, so every successful fetch
                        // updates it even when no one is listening.
                        initConfigMap()

                        if (emitter.isDisposed) return@subscribe

                        emitter.onComplete()
                    },
                    {
                        if (!emitter.isDisposed) emitter.onError(it)
                    }
                )
        }
    }

    private fun initConfigMap() {
        // A missing or blank value leaves the map unchanged.
        remoteConfig.getString(KEY_CONFIG_FEED_UI, "").takeIf { it.isNotBlank() }?.let { jsonData ->
            try {
                val type = object : TypeToken<Map<String, JsonElement>>() {}.type
                gson.fromJson<Map<String, JsonElement>>(
                    jsonData, type
                ).let { data ->
                    configMap.putAll(data)
                }
            } catch (e: Exception) {
                // Bad JSON is logged and dropped, leaving the previous entries in place.
                BuzzLog.e(TAG, "Failed to parse remote config data", e)
            }
        }
    }

    private fun createRemoteConfig(context: Context): RemoteConfig {
        return RemoteConfig(context, buildConfigParams())
    }

    /**
     * The auth token may be null and is passed on as it is.
     */
    private fun buildConfigParams(): ConfigParams {
        // A unit ID that is not numeric is sent without a unit.
        return ConfigParams.Builder(appId, BuzzAdBenefitCore.getBaseUrl())
            .unitId(unitId.toLongOrNull())
            .ifa(userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.18.0-rc.6")
            .sdkVersionCode(32706)
            .authToken(authToken)
            .build()
    }

    companion object {
        private const val TAG = "FeedRemoteConfig"
        private const val KEY_CONFIG_FEED_UI = "buzzad_feed_ui_config"
    }
}
