/*
 * Holds a location for the presentation layer, with equality and hash based only on code, so name,
 * region and selection are ignored.
 */
package com.zenvitec.lib.weather.location.presentation.model

data class LocationModel(val code: String, val name: String, val region: String = "", var selected: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        return if (other is LocationModel) {
            code == other.code
        } else false
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
