/*
 * Hosts the profile form for a unit id: onCreate inflates its layout and opens the form, and
 * onNewIntent opens it again for each intent delivered later. The unit id comes from the
 * KEY_UNIT_ID extra and goes to ProfileFormViewManager.openProfileForm with this activity.
 * ProfileFormFragment finishes this activity when it is dismissed while hosted here.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.lib.BuzzLog

class ProfileFormDummyActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        BuzzLog.d("ProfileFormDummyActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_profile_form_dummy_activity)
        openProfileForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        BuzzLog.d("ProfileFormDummyActivity", "onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        openProfileForm()
    }
    fun openProfileForm() {
        // Reads getIntent(), which onNewIntent updates through setIntent,
        // so a relaunch uses the unit id of the latest intent. A missing id opens nothing.
        val unitId = getIntent().getStringExtra(KEY_UNIT_ID) ?: return
        ProfileFormViewManager.openProfileForm(this, unitId)
    }

    companion object {
        /**
         * Extra key that callers put the unit id under; this is a different string from the
         * "KEY_UNIT_ID" argument key that ProfileFormFragment reads.
         */
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID"
    }
}
