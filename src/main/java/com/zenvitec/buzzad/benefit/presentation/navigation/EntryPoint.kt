/*
 * Carries an entry point's name and optional unit id between Android components by writing and
 * reading the two strings as a parcel by hand.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.Parcelable

data class EntryPoint(
    val name: String,
    val unitId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The read order in createFromParcel must match this order, name first and then unitId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(unitId)
    }

    companion object CREATOR : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(parcel: Parcel): EntryPoint {
            // A parcel whose name is null throws here because of the non-null assertion.
            return EntryPoint(
                name = parcel.readString()!!,
                unitId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EntryPoint?> {
            return arrayOfNulls(size)
        }
    }
}
