/*
 * Domain location value; data-class equality compares both name and code.
 */
package com.zenvitec.lib.weather.location.domain.model

data class Location(
    val name: String,
    val code: String
)
