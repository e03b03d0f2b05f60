package com.zenvitec.buzzad.benefit

enum class ConfigurableFeature {
    AD,
    EXTAUTH
}
