package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an ad's creative into the Creative subclass its "type" names; the other types are read as
 * a plain Creative.
 */
class CreativeDeserializer : JsonDeserializer<Creative> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Creative {
        val cls = when (json.asJsonObject.get("type")?.asString) {
            "SDK" -> CreativeSdk::class.java
            "BANNER_SDK" -> CreativeBannerSdk::class.java
            "VAST" -> CreativeVastVideo::class.java
            "VIDEO" -> CreativeVideo::class.java
            else -> Creative::class.java
        }
        return context.deserialize(json, cls)
    }
}
