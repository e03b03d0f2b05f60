package com.zenvitec.lib.unit.domain.model

/**
 * An ad unit and its settings of type [T] (benefit or lock screen).
 */
data class Unit<T>(
    val id: String,
    val type: UnitType,
    val settings: T
)
