/*
 * Mutable, parcelable record of the pop's current state and icon value. It turns these into ICON,
 * ICON_NAME and REWARD attributes for events.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor

data class PopEventState(
    var popState: HoverViewInteractor.PopState? = null,
    var popCurrentIconValue: Int? = null
): Parcelable {
    /**
     * Both icon keys are added together or not at all. An empty result is returned as null, which
     * callers skip through ?.let.
     */
    fun buildAttributeMap(context: Context, popConfig: PopConfig): Map<String, Any>? {
        val mapper = PopEventAttributeMapper()
        val map = mutableMapOf<String, Any>()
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

        if (map.isEmpty()) {
            return null
        } else {
            return map
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The state is stored by enum name (a null state is written as a null string), and the
        // icon is stored with writeValue so null survives. Reading uses valueOf, which throws if
        // the stored name no longer matches a constant.
        parcel.writeString(popState?.name)
        parcel.writeValue(popCurrentIconValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PopEventState> {
        override fun createFromParcel(parcel: Parcel): PopEventState = PopEventState(
            parcel.readString()?.let { HoverViewInteractor.PopState.valueOf(it) },
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<PopEventState?> = arrayOfNulls(size)
    }
}
