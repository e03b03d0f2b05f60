package com.zenvitec.buzzvideo.redux

/**
 * autoPlayType is the creative's auto play setting; autoPlayEnabled is the host's switch over it.
 */
data class ConfigState(
    val autoPlayType: AutoPlayType = AutoPlayType.Disabled,
    val autoPlayEnabled: Boolean = true
)
