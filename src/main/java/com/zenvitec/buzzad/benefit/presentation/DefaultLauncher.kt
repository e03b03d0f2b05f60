package com.zenvitec.buzzad.benefit.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * Opens web landing pages in the SDK's browser, which reports whether the user stayed long
 * enough; other urls (store, app links) go to whatever app handles them.
 */
open class DefaultLauncher : Launcher {
    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: @JvmSuppressWildcards List<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val uri = launchInfo.uri
        if (uri == null) {
            listener?.onLandingFailed(this, launchInfo, Launcher.Status.NoActivityFound)
            return
        }
        if (uri.scheme == "http" || uri.scheme == "https") {
            BuzzAdBrowser.getInstance(context).open(uri.toString(), javascriptInterfaces.orEmpty(), object : BuzzAdBrowser.BrowserEventListener {
                override fun onClosed(landed: Boolean) {
                    if (landed) listener?.onLandingSucceeded(this@DefaultLauncher, launchInfo)
                    else listener?.onLandingFailed(this@DefaultLauncher, launchInfo, Launcher.Status.LandingConditionNotSatisfied)
                }
            })
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            listener?.onOtherAppLaunched(this, launchInfo)
        } catch (e: ActivityNotFoundException) {
            listener?.onLandingFailed(this, launchInfo, Launcher.Status.NoActivityFound)
        }
    }
}
