package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import io.reactivex.Single
import java.util.UUID

/**
 * The advertising id of the device, read through Google Play services. Where they are missing, a
 * random id made once and kept stands in for it, so that the user still gets a session.
 */
object LoadAdIdUseCase {
    private const val PREFERENCES = "buzzad.benefit.adid"
    private const val KEY_TEMP_AD_ID = "temp_ad_id"

    fun execute(context: Context): Single<String> = Single.fromCallable {
        readAdvertisingId(context) ?: tempAdId(context)
    }

    private fun readAdvertisingId(context: Context): String? = try {
        val client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
        val info = client.getMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context)
        info?.javaClass?.getMethod("getId")?.invoke(info) as String?
    } catch (e: Throwable) {
        null
    }

    private fun tempAdId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(KEY_TEMP_AD_ID, null)?.let { return it }
        val adId = "bifa" + UUID.randomUUID().toString()
        preferences.edit().putString(KEY_TEMP_AD_ID, adId).apply()
        return adId
    }
}
