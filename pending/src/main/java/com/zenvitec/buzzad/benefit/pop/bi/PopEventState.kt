package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopEventState(
    var popState: HoverViewInteractor.PopState? = null,
    var popCurrentIconValue: Int? = null
): Parcelable {
    fun buildAttributeMap(context: Context, popConfig: PopConfig): Map<String, Any>? {
        val mapper = PopEventAttributeMapper()
        val map = mutableMapOf<String, Any>()
        // Icon and icon-name keys are added together, and only when an icon value is set.
        popCurrentIconValue?.let {
            map[PopEventTracker.EventAttributeKey.ICON.toString()] =
                mapper.getIconStringValue(popConfig, it)
            map[PopEventTracker.EventAttributeKey.ICON_NAME.toString()] =
                mapper.getIconNameValue(context, it)
        }

        popState?.let {
            map[PopEventTracker.EventAttributeKey.REWARD.toString()] =
                mapper.getRewardValue(it)
        }

        // Returns null rather than an empty map when neither icon nor state is set.
        if (map.isEmpty()) {
            return null
        } else {
            return map
        }
    }
}
