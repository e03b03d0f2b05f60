/*
 * Checks for, and requests, the system permission to draw over other apps. It can either launch
 * the settings screen directly or first show an explaining dialog. Both request paths do nothing
 * when the permission is already granted, the activity is finishing, or the platform is below
 * Android M. The dialog text comes from a PopOverlayPermissionConfig, and its buttons and cancel
 * action call that config's listeners. The positive button opens the settings screen through a
 * settings monitor built from the activity, its class and the config's request code.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzcore.utils.AppUtils
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import io.eldavik.hover.overlay.OverlayPermission

class OverlayPermissionUseCase {
    fun hasPermission(context: Context): Boolean {
        return OverlayPermission.hasRuntimePermissionToDrawOverlay(context)
    }

    /**
     * The outcome comes back to the activity's onActivityResult under the given requestCode. When
     * the request is skipped, no result is delivered at all.
     */
    fun requestPermission(activity: Activity, requestCode: Int) {
        if (!shouldRequestPermission(activity)) {
            return
        }

        val intent = OverlayPermission.createIntentToRequestOverlayPermission(activity)
        activity.startActivityForResult(intent, requestCode)
    }

    fun requestPermissionWithDialog(
        activity: Activity,
        popOverlayPermissionConfig: PopOverlayPermissionConfig
    ) {
        if (!shouldRequestPermission(activity)) {
            return
        }

        showPermissionDialog(activity, popOverlayPermissionConfig)
    }

    /**
     * Before Android M there is no runtime overlay grant to ask for, so both entry points return
     * early there.
     */
    private fun shouldRequestPermission(activity: Activity): Boolean {
        return !hasPermission(activity)
                && !activity.isFinishing
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    private fun showPermissionDialog(
        activity: Activity,
        config: PopOverlayPermissionConfig
    ) {
        if (activity.isFinishing) {
            return
        }

        val permissionView = buildPermissionView(activity, config)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(config.title)
            .setView(permissionView)
            .setPositiveButton(
                config.positiveButtonText,
                PositiveButtonListener(
                    activity,
                    config
                )
            )
            .setNegativeButton(
                config.negativeButtonText,
                NegativeButtonListener(
                    config
                )
            )
            .setCancelable(true)
            .setOnCancelListener(
                CancelListener(
                    config
                )
            )
            .create()

        // AlertDialog only gives out its buttons once show() has built its views, so the negative
        // button colour has to be set after this call.
        dialog.show()

        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val color = ContextCompat.getColor(activity, R.color.bz_pop_overlay_permission_cancel)
        negativeButton.setTextColor(color)
    }

    /**
     * The layout is inflated with a null parent because the dialog hosts it through setView.
     */
    private fun buildPermissionView(
        activity: Activity,
        permissionSettings: PopOverlayPermissionConfig
    ): View {
        val permissionViewLayout = activity.layoutInflater
            .inflate(R.layout.bz_view_pop_overlay_permission_dialog, null)

        val allowPermissionTextView = permissionViewLayout
            .findViewById<TextView>(R.id.textMessageAllowPermission)
        val messageTextView = permissionViewLayout.findViewById<TextView>(R.id.textMessage)

        allowPermissionTextView.setText(permissionSettings.messageAllowPermission)
        // popName is a string resource id. The message resource is then formatted with the pop
        // name and the app name as its two arguments, in that order.
        val popName = activity.getString(permissionSettings.popName)
        val appName = AppUtils.getApplicationName(activity)
        val message = activity.getString(permissionSettings.message, popName, appName)
        messageTextView.text = message

        return permissionViewLayout
    }

    private class PositiveButtonListener(
        private val activity: Activity,
        private val config: PopOverlayPermissionConfig
    ) : DialogInterface.OnClickListener {

        /**
         * On M and above, this opens the overlay settings through a SettingsMonitorManager. It
         * uses config.settingsIntent when set, and otherwise the standard overlay permission
         * intent. onContinue is called whether or not the settings screen was opened.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SettingsMonitorManager().openSettingsActivity(
                    OverlaySettingsMonitor(
                        activity,
                        activity.javaClass,
                        config.requestCode
                    ),
                    activity, config.settingsIntent ?: OverlayPermission.createIntentToRequestOverlayPermission(activity)
                )
                dialog.dismiss()
            }

            config.onContinueListener?.onContinue()
        }

    }

    private class NegativeButtonListener(
        private val config: PopOverlayPermissionConfig
    ) : DialogInterface.OnClickListener {

        /**
         * The negative button reports the same onContinue as the positive one, so the listener
         * cannot tell which button was chosen. The dialog's own button handling closes it.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            config.onContinueListener?.onContinue()
        }

    }

    /**
     * Dismissing by back or by touching outside tells the cancel listener.
     */
    private class CancelListener(
        private val config: PopOverlayPermissionConfig
    ) : DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            config.onCancelListener?.onCancel()
        }

    }
}
