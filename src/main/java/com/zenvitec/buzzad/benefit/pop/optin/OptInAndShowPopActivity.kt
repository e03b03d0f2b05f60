/*
 * Bottom-sheet activity that runs the opt-in flow. The fragment's buttons post to a view model
 * shared with this activity, and the activity observes it. On confirm, if overlay permission is
 * missing on Android M or later, it opens the system overlay settings screen. Otherwise it
 * preloads and shows the pop, publishes a success event and closes. A settings result that matches
 * the request code and arrives through onNewIntent finishes the same three steps.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.rxbus.RxBus
import io.eldavik.hover.overlay.OverlaySettingsIntent
import javax.inject.Inject

class OptInAndShowPopActivity : ZenvitecBottomSheet() {
    private lateinit var viewModel: OptInAndShowPopViewModel

    @field:Inject
    lateinit var buzzAdPop: BuzzAdPop

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestOverlayPermission() {
        SettingsMonitorManager().openSettingsActivity(
            OverlaySettingsMonitor(this, OptInAndShowPopActivity::class.java, REQUEST_CODE_OVERLAY_SETTINGS),
            this,
            // intent that opens the system overlay permission screen
            OverlaySettingsIntent.createInNewTask(applicationContext)
        )
    }

    /**
     * Accepts an intent only when the settings result flag is true and the request code equals
     * 100. A null intent or any other code gives false.
     */
    private fun isOverlaySettingsResult(intent: Intent?): Boolean {
        return intent?.let {
            it.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) &&
                it.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == REQUEST_CODE_OVERLAY_SETTINGS
        } ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the observers are registered, because they use buzzAdPop.
        BuzzAdPopInternal.getComponent().inject(this)

        viewModel = ViewModelProvider(this).get(OptInAndShowPopViewModel::class.java)

        viewModel.getShouldContinue().observe(this, Observer<Boolean> {
            // Ignores a value that arrives while the activity is already closing.
            if (isFinishing) return@Observer

            if (!BuzzAdPop.hasPermission(applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestOverlayPermission()
            } else {
                buzzAdPop.preloadAndShowPop()
                RxBus.publish(OptInAndShowPopSuccessEvent())
                finish()
            }
        })

        // Cancel closes the sheet without showing the pop or publishing an event.
        viewModel.getShouldFinish().observe(this, Observer<Boolean> {
            finish()
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (isOverlaySettingsResult(intent)) {
            buzzAdPop.preloadAndShowPop()
            RxBus.publish(OptInAndShowPopSuccessEvent())
            finish()
        }
    }

    companion object {
        private const val REQUEST_CODE_OVERLAY_SETTINGS = 100
    }
}
