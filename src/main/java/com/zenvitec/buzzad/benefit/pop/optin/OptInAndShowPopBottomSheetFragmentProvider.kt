/*
 * Supplies the opt-in fragment to the bottom-sheet host and passes the host's argument bundle,
 * which may be null, through unchanged as the fragment's arguments.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

class OptInAndShowPopBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
    override fun getFragment(context: Context, argument: Bundle?): Fragment {
        return OptInAndShowPopFragment.newInstance().apply {
            arguments = argument
        }
    }
}
