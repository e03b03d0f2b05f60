package com.zenvitec.lib.unit.domain.model.settings

/**
 * The benefit settings of a unit as the server sends them.
 */
data class BenefitSettings(val baseReward: Int = 0)
