/*
 * Stores the pop opt-in flag as one boolean under a single DataStore key and combines it with the
 * overlay permission check.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import javax.inject.Inject

class BuzzAdPopOptInManager @Inject constructor(private val dataStore: DataStore) {
    fun enablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, true)
    }

    fun disablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, false)
    }

    fun isPopEnabled(): Boolean {
        // A flag that was never written reads as null and counts as disabled.
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) ?: false
    }

    fun isPopEnabledAndHasPermission(context: Context): Boolean {
        // A missing flag returns false without asking BuzzAdPop about permission.
        return if (dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) != null) {
            dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) as Boolean && BuzzAdPop.hasPermission(context)
        } else {
            false
        }
    }

    companion object {
        const val PREF_KEY_ENABLED_POP = "enabled-pop"
    }
}
