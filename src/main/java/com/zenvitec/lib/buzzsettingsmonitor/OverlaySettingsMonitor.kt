package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * OverlaySettingsMonitor는 오버레이 권한이 부여될때까지 모니터링하고, 권한이 부여되면 postActivityClass를 실행한다.
 *
 * @param postActivityClass 권한 설정 후 실행되는 Activity
 * @param requestCode 권한 설정 후 실행되는 Activity에 KEY_SETTINGS_REQUEST_CODE Extra로 전달된다. 기본값 0.
 */
class OverlaySettingsMonitor(activity: Activity, postActivityClass: Class<*>, requestCode: Int = 0) : SettingsMonitor(activity, postActivityClass, requestCode) {

    private fun hasRuntimePermissionToDrawOverlay(context: Context): Boolean {
        // Before API 23 (M) overlay drawing is granted at install, so only newer versions need the
        // runtime check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * Checked on the main thread every poll tick; true ends the polling.
     */
    override fun hasSet(activity: Activity): Boolean {
        return hasRuntimePermissionToDrawOverlay(activity)
    }
}
