package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.swagger.client.k.a

/**
 * Later entries with a duplicate key overwrite earlier ones.
 */
class ConfigMapper {
    fun transform(configs: List<a>): Config {
        val mappedValues = HashMap<String, String>()
        for (config in configs) {
            mappedValues.put(config.a(), config.b())
        }
        return Config(mappedValues)
    }
}
