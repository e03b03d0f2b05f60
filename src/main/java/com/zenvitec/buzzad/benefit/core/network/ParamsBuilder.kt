package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the query/form parameters of campaign requests. add(key) fills the value the device or
 * the app knows; compact() drops the keys without a value.
 */
class ParamsBuilder(private val context: Context) {
    private val params = LinkedHashMap<String, String?>()

    enum class Key(val key: String) {
        Anonymous("anonymous"),
        OsVersion("os_version"),
        UserAgent("user_agent"),
        AppId("app_id"),
        UnitId("unit_id"),
        SdkVersion("sdk_version"),
        AppVersionCode("app_version_code"),
        AppVersionName("app_version_name"),
        Locale("locale"),
        TimeZone("timezone"),
        DeviceName("device_name"),
        PlaceType("place_type"),
        Types("types"),
        Size("size"),
        RevenueTypes("revenue_types"),
        CpsCategory("cps_category"),
        Categories("categories"),
        QueryKey("query_key"),
        UserId("user_id"),
        Ifa("ifa"),
        Gender("gender"),
        BirthYear("birth_year"),
        DeviceId("device_id")
    }

    fun add(key: Key, value: String?): ParamsBuilder = apply { params[key.key] = value }

    fun add(key: Key): ParamsBuilder = add(key, defaultValue(key))

    fun categories(categories: String?): ParamsBuilder = add(Key.Categories, categories)

    fun queryKey(queryKey: String?): ParamsBuilder = add(Key.QueryKey, queryKey)

    fun userProfile(userProfile: UserProfile?): ParamsBuilder = apply {
        if (userProfile == null) return@apply
        add(Key.UserId, userProfile.userId)
        add(Key.Ifa, userProfile.adId)
        add(Key.Gender, when (userProfile.gender) {
            UserProfile.Gender.MALE -> "M"
            UserProfile.Gender.FEMALE -> "F"
            null -> null
        })
        if (userProfile.birthYear > 0) add(Key.BirthYear, userProfile.birthYear.toString())
        if (userProfile.userDeviceId > 0) add(Key.DeviceId, userProfile.userDeviceId.toString())
    }

    fun compact(): ParamsBuilder = apply { params.values.removeAll { it.isNullOrEmpty() } }

    fun build(): Map<String, String> = params.filterValues { it != null }.mapValues { it.value!! }

    private fun defaultValue(key: Key): String? = when (key) {
        Key.OsVersion -> Build.VERSION.SDK_INT.toString()
        Key.UserAgent -> System.getProperty("http.agent")
        Key.SdkVersion -> SDK_VERSION_CODE.toString()
        Key.AppVersionCode -> packageInfo()?.versionCode?.toString()
        Key.AppVersionName -> packageInfo()?.versionName
        Key.Locale -> Locale.getDefault().toString()
        Key.TimeZone -> TimeZone.getDefault().id
        Key.DeviceName -> Build.MODEL
        else -> null
    }

    @Suppress("DEPRECATION")
    private fun packageInfo() = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    companion object {
        const val SDK_VERSION_CODE = 32706
    }
}
