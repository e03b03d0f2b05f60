package com.zenvitec.buzzscreen.sdk.navigator

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzscreen.sdk.weather.WeatherWidgetContainerFragment
import com.zenvitec.lib.weather.weather.presentation.WeatherFragment

/**
 * Opens the weather widget over the lock screen: the container goes into the root view and the
 * weather fragment into it, for the device's last known location. Without a location the widget's
 * web page (widgetUrl) opens in the preferred browser instead.
 */
class WeatherNavigator(
    private val activity: FragmentActivity,
    private val rootViewId: Int,
    private val widgetUrl: String?,
    private val preferredBrowser: String?
) {
    fun navigate() {
        val location = lastKnownLocation()
        if (location == null) {
            openWidgetUrl()
            return
        }
        val container = WeatherWidgetContainerFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .add(rootViewId, container)
            .commitNow()
        container.insertNestedFragment(WeatherFragment.newInstance(location.latitude.toString(), location.longitude.toString()))
    }

    private fun lastKnownLocation(): Location? {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        return try {
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // No location permission: treated as no location.
            null
        }
    }

    private fun openWidgetUrl() {
        if (widgetUrl.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(widgetUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!preferredBrowser.isNullOrEmpty()) {
            intent.setPackage(preferredBrowser)
        }
        activity.startActivity(intent)
    }
}
