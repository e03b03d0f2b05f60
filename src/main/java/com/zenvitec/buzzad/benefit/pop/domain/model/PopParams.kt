/*
 * Holds the options for showing a pop (preview flags, total reward, whether to open the feed,
 * event session and state, and an optional Uri) so they can travel inside an Android Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * always change together.
 */
package com.zenvitec.buzzad.benefit.pop.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventState

data class PopParams(
    val showPreview: Boolean = false,
    val showCustomPreviewMessage: Boolean = false,
    val totalReward: Int = 0,
    val openFeed: Boolean = false,
    val popEventSession: PopEventSession,
    val popEventState: PopEventState,
    val uri: Uri? = null,
) : Parcelable {
    /**
     * Any nonzero int reads back as true. The session and state are read straight through their
     * own CREATOR with no type header, matching how writeToParcel writes them inline.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        PopEventSession.CREATOR.createFromParcel(parcel) as PopEventSession,
        PopEventState.CREATOR.createFromParcel(parcel) as PopEventState,
        parcel.readParcelable(PopParams::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showPreview) 1 else 0)
        parcel.writeInt(if (showCustomPreviewMessage) 1 else 0)
        parcel.writeInt(totalReward)
        parcel.writeInt(if (openFeed) 1 else 0)
        // These are written inline with flags 0 rather than through writeParcelable, so no class
        // name comes before them in the parcel.
        popEventSession.writeToParcel(parcel, 0)
        popEventState.writeToParcel(parcel, 0)
        // writeParcelable also writes a null uri, which readParcelable gives back as null.
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopParams> {
        override fun createFromParcel(parcel: Parcel): PopParams {
            return PopParams(parcel)
        }

        override fun newArray(size: Int): Array<PopParams?> {
            return arrayOfNulls(size)
        }
    }
}
