/*
 * Holds the unit ids for a native unit and is built only through Builder. As a UnitConfig it has
 * no launcher and does nothing when initialized.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import com.zenvitec.buzzad.benefit.UnitConfig

class NativeConfig private constructor(
        override val unitId: String,
        val feedUnitId: String?
): UnitConfig {
    override val launcher: Launcher? = null

    override fun onInitialized(context: Context) {
    }

    /**
     * Copies both ids from the builder.
     */
    private constructor(builder: Builder) : this(builder.unitId, builder.feedUnitId)

    class Builder(val unitId: String) {

        var feedUnitId: String? = null
            private set

        fun build(): NativeConfig {
            return NativeConfig(this)
        }
    }
}
