/*
 * Launches the given settings screens from the activity, then starts the monitor's polling so the
 * app returns once the setting is enabled.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

class SettingsMonitorManager {
    private val TAG = "SettingsMonitorManager"

    private fun startSettingMonitor(settingsMonitor: SettingsMonitor) {
        settingsMonitor.run()
    }

    fun openSettingsActivity(settingsMonitor: SettingsMonitor, activity: Activity, vararg intents: Intent) {
        activity.startActivities(intents)
        startSettingMonitor(settingsMonitor)
    }
}
