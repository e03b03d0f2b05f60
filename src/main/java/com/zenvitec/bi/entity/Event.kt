package com.zenvitec.bi.entity

/** One tracked event as the app reports it. */
data class Event(
        val unitId: Long?,
        val type: String?,
        val name: String?,
        val attributes: Map<String, Any?>?
)
