package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Gives [ZenvitecBottomSheet] the fragment it shows. Implementations need a no-argument
 * constructor: the sheet is started with the provider's class and makes one itself.
 */
interface ZenvitecBottomSheetFragmentProvider {
    fun getFragment(context: Context, bundle: Bundle?): Fragment
}
