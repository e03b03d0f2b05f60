package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonObject
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings

class BenefitSettingsMapper {
    fun transform(settings: JsonObject?): BenefitSettings =
        BenefitSettings(settings?.get("base_reward")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0)
}
