/*
 * Hosts the promotion bottom sheet in its own activity and decides when that activity closes.
 * getIntent packs the unit id. onCreate fetches an activity-scoped PromotionPopViewModel, which
 * the dialog fragment also reaches through its activity, and registers observers on it.
 * handleIntent then either handles a returning overlay settings result, rejects a missing unit id,
 * or shows the sheet. The activity finishes in three cases: when the sheet is dismissed without
 * the enable button, when the permission popup is canceled, or on a resume after the settings
 * screen was opened.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionGrantEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

class PromotionPopActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "PromotionPopActivity"
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"

        fun getIntent(context: Context, unitId: String): Intent {
            return Intent(context, PromotionPopActivity::class.java).apply {
                putExtra(KEY_UNIT_ID, unitId)
            }
        }
    }

    private lateinit var viewModel: PromotionPopViewModel

    private var permissionSettingsShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d(TAG, "onCreate()")

        setContentView(R.layout.activity_promotion_pop)

        viewModel = ViewModelProvider(
            this,
            PromotionPopViewModelFactory()
        ).get(PromotionPopViewModel::class.java)

        // The fragment sets enablePopPressed before it dismisses itself. A dismiss that follows
        // the enable button therefore keeps the activity open for the permission flow, while any
        // other dismiss closes it.
        viewModel.promotionPopFragmentDismissed.observe(this, Observer { fragmentDismissed ->
            if (fragmentDismissed && viewModel.enablePopPressed.value != true) {
                if (!isFinishing) {
                    BuzzLog.d(TAG, "The fragment is closed.")
                    finish()
                }
            }
        })

        // Only a true value is copied; the initial false that LiveData delivers when observing
        // starts is ignored.
        viewModel.isPermissionSettingsShown.observe(this, Observer { isPermissionSettingsShown ->
            if (isPermissionSettingsShown) {
                BuzzLog.d(TAG, "The permission settings are shown")
                permissionSettingsShown = isPermissionSettingsShown
            }
        })

        viewModel.permissionPopupCanceled.observe(this, Observer { permissionPopupCanceled ->
            if (permissionPopupCanceled) {
                BuzzLog.d(TAG, "The permission request popup is canceled.")
                finish()
            }
        })

        // On recreation the fragment manager restores the dialog itself, so handling the intent
        // again would stack a second sheet.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }

        // A settings result can arrive through onNewIntent as well as onCreate. It never opens the
        // sheet, and the activity finishes whether or not the permission was granted.
        if (isSettingsResultOk(intent)) {
            handlePermissionResult()
            finish()
            return
        }

        val unitId = intent.getStringExtra(KEY_UNIT_ID)
        if (unitId == null || TextUtils.isEmpty(unitId)) {
            finish()
            return
        }

        openPromotionPopDialog(unitId)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        BuzzLog.d(TAG, "onNewIntent()")
        handleIntent(intent)
    }

    override fun onResume() {
        BuzzLog.d(TAG, "onResume()")
        super.onResume()
        // The flag turns true once the user continued to the settings screen, so the resume that
        // follows their return closes the activity.
        if (permissionSettingsShown) {
            finish()
        }
    }

    private fun handlePermissionResult() {
        BuzzLog.d(TAG, "onPermissionResult()")
        if (BuzzAdPop.hasPermission(this)) {
            RxBus.publish(PopPermissionGrantEvent())
            BuzzLog.d(TAG, "PromotionPopSuccess event fired")
        }
    }

    // True when the settings monitor reports a result for the overlay permission request (code 100)
    private fun isSettingsResultOk(intent: Intent): Boolean {
        // Request code 100 equals the fragment's REQUEST_CODE_SHOW_POP; a missing extra reads as
        // false or 0 and fails the check.
        return (intent.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) &&
                intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 100)
    }

    /**
     * Each call builds a new fragment; init must come before show because unitId is a plain field
     * read in onViewCreated.
     */
    fun openPromotionPopDialog(unitId: String) {
        val fragment = PromotionPopDialogFragment()
        fragment.init(unitId)
        fragment.show(supportFragmentManager, "promotion_pop_dialog_fragment")
    }

}
