package com.zenvitec.buzzad.benefit.core.ad

/**
 * The creative types a placement can show; sent as the "types" request parameter.
 */
enum class AdType {
    NATIVE,
    IMAGE,
    SDK,
    BANNER_SDK,
    VAST,
    VIDEO
}
