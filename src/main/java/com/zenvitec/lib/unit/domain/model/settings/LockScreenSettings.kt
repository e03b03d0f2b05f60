package com.zenvitec.lib.unit.domain.model.settings

data class LockScreenSettings(val baseReward: Int = 0)
