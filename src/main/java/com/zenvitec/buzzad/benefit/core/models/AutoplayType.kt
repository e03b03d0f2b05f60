package com.zenvitec.buzzad.benefit.core.models

enum class AutoplayType {
    ENABLED,
    ON_WIFI,
    DISABLED
}
