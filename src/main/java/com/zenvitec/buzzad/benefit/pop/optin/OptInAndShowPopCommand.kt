/*
 * Command that opens the opt-in bottom sheet and reports whether the pop flag is already on.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand

class OptInAndShowPopCommand(unitId: String, private val dataStore: DataStore) : OptInAndShowCommand {
    override fun execute(context: Context) {
        val intent = Intent(context, OptInAndShowPopActivity::class.java)
        // These extras tell the bottom-sheet activity which provider builds its content and that
        // it should size to that content.
        intent.putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER", OptInAndShowPopBottomSheetFragmentProvider::class.java)
        intent.putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT", true)
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun isEnabled(): Boolean {
        return BuzzAdPopOptInManager(dataStore).isPopEnabled()
    }
}
