package com.zenvitec.pedometer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A step count of the day that gives [point] points: [reached] once today's steps get there,
 * [rewarded] once its points have been claimed today.
 */
data class Milestone(
    val id: Long,
    val step: Long,
    val point: Int,
    val reached: Boolean,
    val rewarded: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(step)
        parcel.writeInt(point)
        parcel.writeInt(if (reached) 1 else 0)
        parcel.writeInt(if (rewarded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Milestone> {
        override fun createFromParcel(parcel: Parcel): Milestone = Milestone(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Milestone?> = arrayOfNulls(size)
    }
}
