package com.zenvitec.buzzad.benefit.core.unit.model

/**
 * A benefit unit's settings from the server; the defaults stand while none were fetched.
 */
data class BenefitSettings(val baseReward: Int = 0)
