/*
 * Parcelable holder for a pop session id, which is random for each new instance, and an optional
 * feed session id that is created on demand. Both ids are turned into event attributes for show
 * tracking.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import java.util.UUID

data class PopEventSession(
    val popSessionId: ParcelUuid = ParcelUuid(UUID.randomUUID()),
    var feedSessionId: ParcelUuid? = null
) : Parcelable {

    /**
     * The pop session id is always included; the feed session key appears only after a feed id has
     * been set.
     */
    fun buildAttributeMap(): Map<String, Any> {
        val mapper = PopEventAttributeMapper()
        val map = mutableMapOf<String, Any>()
        map[PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString()] =
            mapper.getPopSessionIdValue(popSessionId.uuid)
        feedSessionId?.let {
            map[PopEventTracker.EventAttributeKey.FEED_SESSION_ID.toString()] =
                mapper.getFeedSessionIdValue(it.uuid)
        }
        return map
    }

    /**
     * Replaces any earlier feed id with a new random one.
     */
    fun createFeedSessionId() {
        feedSessionId = ParcelUuid(UUID.randomUUID())
    }

    /**
     * The write order must match createFromParcel; the pop id is read back with !! because it is
     * always non-null when written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(popSessionId, flags)
        parcel.writeParcelable(feedSessionId, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PopEventSession> {
        override fun createFromParcel(parcel: Parcel): PopEventSession = PopEventSession(
            parcel.readParcelable(ParcelUuid::class.java.classLoader)!!,
            parcel.readParcelable(ParcelUuid::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<PopEventSession?> = arrayOfNulls(size)
    }
}
