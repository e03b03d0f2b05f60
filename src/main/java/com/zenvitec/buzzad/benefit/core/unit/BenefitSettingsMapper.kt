package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings

class BenefitSettingsMapper {
    fun transform(settings: com.zenvitec.lib.unit.domain.model.settings.BenefitSettings): BenefitSettings =
        BenefitSettings(settings.baseReward)
}
