package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * Opens a campaign's landing page and tells how the landing went.
 */
interface Launcher {
    enum class Status {
        /** The user came back before the landing counted (too short a stay). */
        LandingConditionNotSatisfied,
        /** Nothing could open the landing url. */
        NoActivityFound
    }

    interface LauncherEventListener {
        fun onLandingFailed(launcher: Launcher, launchInfo: LaunchInfo, status: Status)
        fun onLandingSucceeded(launcher: Launcher, launchInfo: LaunchInfo)
        fun onOtherAppLaunched(launcher: Launcher, launchInfo: LaunchInfo)
    }

    fun launch(context: Context, launchInfo: LaunchInfo)

    fun launch(context: Context, launchInfo: LaunchInfo, listener: LauncherEventListener?)

    fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: @JvmSuppressWildcards List<Class<out BuzzAdJavascriptInterface>>?
    )
}
