/*
 * Launcher that routes action-type ads, judged by AdRevenueType.isActionType on the ad's revenue
 * type, to a bottom sheet, and every other launch, including one with no ad, to the wrapped
 * default launcher with the same arguments. The two shorter overloads pass null for the listener
 * and the JavaScript interfaces. The bottom sheet gets its fragment from
 * FeedBottomSheetFragmentProvider, which reads the URL and unit id back from the bundle.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

class FeedBottomSheetAdLauncher(
    private val defaultLauncher: Launcher,
    private val bottomSheetUnitId: String?,
) : Launcher {
    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?) {
        val isAction = launchInfo.ad?.let { AdRevenueType.isActionType(it.revenueType) } ?: false

        if (isAction) {
            val bundle = Bundle()
            // An action ad without a uri throws here; the listener and JavaScript interfaces are
            // not used on this path, and a null bottomSheetUnitId leaves the fragment without a
            // banner.
            bundle.putString(FeedBottomSheetFragmentProvider.KEY_URL, launchInfo.uri!!.toString())
            bundle.putString(FeedBottomSheetFragmentProvider.KEY_UNIT_ID, bottomSheetUnitId)
            ZenvitecBottomSheet.startActivity(context, FeedBottomSheetFragmentProvider::class.java, bundle)
        } else {
            defaultLauncher.launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }

    class FeedBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
        override fun getFragment(context: Context, bundle: Bundle?): Fragment {
            // The setters only store values at this point, since the fragment is not yet added; a
            // null bundle yields a fragment with neither page nor banner.
            val fragment = FeedBottomSheetAdFragment()
            bundle?.let {
                fragment.unitId = bundle.getString(KEY_UNIT_ID)
                fragment.url = bundle.getString(KEY_URL)
            }

            return fragment
        }

        companion object {
            const val KEY_URL = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
            const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
        }
    }
}
