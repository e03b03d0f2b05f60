package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.ServerUrl

/**
 * The address of the reward inquiry page of a unit for the current user; none without a user.
 */
object InquiryUrlBuilder {
    private const val INQUIRY_URL = "https://ad.adplatform.example/inquiry"

    @JvmStatic
    fun buildPageUrl(context: Context, unitId: String, appId: String, userProfile: UserProfile?): String? {
        val userId = userProfile?.userId ?: return null
        return Uri.parse(ServerUrl.of(INQUIRY_URL)).buildUpon()
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("unit_id", unitId)
            .appendQueryParameter("user_id", userId)
            .appendQueryParameter("device_id", userProfile.userDeviceId.toString())
            .appendQueryParameter("package_name", context.packageName)
            .build()
            .toString()
    }
}
