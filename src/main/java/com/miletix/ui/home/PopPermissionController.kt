/*
 * Gates the pop feature behind the overlay permission. enablePop shows the tutorial popup when the
 * permission is already held and otherwise asks for it through a dialog. disablePop and
 * isPopEnabled simply delegate to the injected BuzzAdPop instance.
 */
package com.miletix.ui.home

import android.app.Activity
import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.miletix.R
import io.eldavik.hover.overlay.OverlaySettingsIntent
import javax.inject.Inject

class PopPermissionController @Inject constructor(
    private val appContext: Context,
    private val buzzAdPop: BuzzAdPop
) {

    private fun hasOverlayPermission(): Boolean {
        return BuzzAdPop.hasPermission(appContext)
    }

    /**
     * Only acts on API level 23 (M) or higher; on older versions the call returns without showing
     * anything. The dialog config is built from the app name string resource and an
     * overlay-settings intent created to start in a new task.
     */
    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BuzzAdPop.requestPermissionWithDialog(
                appContext as Activity,
                PopOverlayPermissionConfig.Builder(R.string.app_name)
                    .settingsIntent(OverlaySettingsIntent.createInNewTask(appContext))
                    .requestCode(500)
                    .build()
            )
        }
    }

    /**
     * A call that requests the permission does not also show the tutorial, so the tutorial appears
     * only on a call made while the permission is already held.
     */
    fun enablePop() {
        if (hasOverlayPermission()) {
            buzzAdPop.showTutorialPopup(appContext)
        } else {
            requestOverlayPermission()
        }
    }

    fun disablePop() {
        buzzAdPop.removePop(appContext)
    }

    fun isPopEnabled() = buzzAdPop.isPopEnabled()

}
