/*
 * Opens the bridge-point bottom sheet as its own activity and passes an optional BridgePointConfig
 * to BridgePointBottomSheetFragmentProvider as a serialized Bundle extra.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.Context
import android.os.Bundle
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointBottomSheetFragmentProvider
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointConfig
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet

class CurrentPointManager {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun showCurrentPointDialog(context: Context, config: BridgePointConfig? = null) {
            val args = Bundle().apply {
                // Called without a config, the default null is still stored under this key.
                putSerializable("com.zenvitec.buzzad.benefit.presentation.bridgepoint.EXTRA_CONFIG", config)
            }
            ZenvitecBottomSheet.startActivity(context, BridgePointBottomSheetFragmentProvider::class.java, args, true)
        }
    }
}
