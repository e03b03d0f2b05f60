package com.zenvitec.buzzad.benefit.core.models

enum class AutoplayType {
    ENABLED,
    ON_WIFI,
    DISABLED;

    companion object {
        /** The lock screen's codes: 1 DISABLED, 2 ENABLED, 3 (or any other) ON_WIFI. */
        @JvmStatic
        fun valueOf(value: Int) = when (value) {
            1 -> DISABLED
            2 -> ENABLED
            else -> ON_WIFI
        }
    }
}
