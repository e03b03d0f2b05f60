/*
 * Reads device state for playback decisions: the network kind comes from ConnectivityManager and
 * TelephonyManager, and the screen state comes from PowerManager. getNetworkType does the main
 * work. getNetworkTypeName and isWifi both derive from it, so a Wi-Fi link that is not connected
 * counts as Unknown, not as Wi-Fi. The screen checks choose the PowerManager call by API level.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager

object Utils {
    /**
     * typeName is a short label, but getNetworkTypeName returns the constant's name instead, so
     * nothing in this object reads it.
     */
    enum class NetworkType(val typeName: String) {
        NETWORK_TYPE_WIFI("wifi"),
        NETWORK_TYPE_2G("2G"),
        NETWORK_TYPE_3G("3G"),
        NETWORK_TYPE_4G("4G"),
        Unknown("Unknown")
    }

    fun getNetworkType(context: Context): NetworkType {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // No active network, or one that is not yet connected, ends here as Unknown before the
        // radio type is checked.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return NetworkType.Unknown
        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_TYPE_WIFI
        // Any connected network that is not Wi-Fi reaches this point, and the mobile radio type
        // decides the generation. A radio type outside these lists, or a SecurityException from
        // reading it, falls through to Unknown.
        try {
            when (telephonyManager.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> return NetworkType.NETWORK_TYPE_2G
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> return NetworkType.NETWORK_TYPE_3G
                TelephonyManager.NETWORK_TYPE_LTE -> return NetworkType.NETWORK_TYPE_4G
            }
        } catch (ignored: SecurityException) {
        }
        return NetworkType.Unknown
    }

    /**
     * Returns the current network type name.
     * @param context Context
     * @return Network type name. Possible values are: NETWORK_TYPE_WIFI, NETWORK_TYPE_2G, NETWORK_TYPE_3G, NETWORK_TYPE_4G, and Unknown
     */
    fun getNetworkTypeName(context: Context): String {
        // Returns the enum constant name, for example NETWORK_TYPE_WIFI for Wi-Fi, not its
        // typeName "wifi".
        return getNetworkType(context).name
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun isScreenOn(pm: PowerManager): Boolean {
        // isInteractive exists from API 20 (KITKAT_WATCH). Older devices use the deprecated
        // isScreenOn, which is why the warning is suppressed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            pm.isInteractive
        } else {
            @Suppress("DEPRECATION")
            pm.isScreenOn
        }
    }

    /**
     * 디바이스의 화면의 상태를 반환하는 메서드
     * @param context 화면 상태를 얻을 context
     * @return 디바이스 화면 ON/OFF 여부
     */
    fun isScreenOn(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return isScreenOn(powerManager)
    }

    /**
     * 현재 네트워크가 와이파이인지 여부를 반환하는 메서드
     * @param context Context
     * @return 현재 네트워크가 wifi 인지 여부를 반환한다.
     */
    fun isWifi(context: Context): Boolean {
        return getNetworkType(context) == NetworkType.NETWORK_TYPE_WIFI
    }
}
