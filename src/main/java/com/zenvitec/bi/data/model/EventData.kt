/*
 * Describes one stored analytics event as a row of the Room table events, indexed on creation
 * time, with a builder for assembling rows and a UTC text form of the timestamp.
 */
package com.zenvitec.bi.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Entity(tableName = "events", indices = [Index(value = ["created_at"])])
data class EventData(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
    @ColumnInfo(name = "unit_id") val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: String?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
) {
    val createdAtString: String
        get() {
            // A new formatter is made on each read; createdAt 0 formats as 1970-01-01T00:00:00Z,
            // the Z being literal text that the UTC zone set next makes accurate.
            val sdf: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(Date(createdAt))
        }

    class Builder {
        private var id: Int = 0
        /**
         * Defaults to 0 rather than null, so built events always carry a unit id.
         */
        private var unitId: Long = 0
        private var type: String? = null
        private var name: String? = null
        private var attributes: String? = null
        private var createdAt: Long = 0

        /**
         * Setting the id also stamps createdAt with the current time, so call createdAt after id
         * or the chosen time is lost.
         */
        fun id(id: Int): Builder {
            this.id = id
            createdAt = System.currentTimeMillis()
            return this
        }

        fun unitId(unitId: Long): Builder {
            this.unitId = unitId
            return this
        }

        fun type(type: String?): Builder {
            this.type = type
            return this
        }

        fun name(name: String?): Builder {
            this.name = name
            return this
        }

        fun attributes(attributes: String?): Builder {
            this.attributes = attributes
            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt
            return this
        }

        fun build(): EventData {
            return EventData(id, unitId, type, name, attributes, createdAt)
        }
    }

}
