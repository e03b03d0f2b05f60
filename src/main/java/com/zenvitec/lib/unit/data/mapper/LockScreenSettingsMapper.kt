package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonObject
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings

class LockScreenSettingsMapper {
    fun transform(settings: JsonObject?): LockScreenSettings =
        LockScreenSettings(settings?.get("base_reward")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0)
}
