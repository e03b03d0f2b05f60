package com.zenvitec.buzzvideo.redux

enum class AutoPlayType {
    EnabledAlways,
    EnabledOnWifi,
    Disabled
}
