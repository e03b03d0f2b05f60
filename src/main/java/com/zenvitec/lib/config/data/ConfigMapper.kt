/*
 * Flattens the service's key/value list into a Config map: an empty list gives an empty Config,
 * and with duplicate keys the last value wins.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.swagger.client.model.V1Config

class ConfigMapper {
    fun transform(configs: List<V1Config>): Config {
        val mappedValues = HashMap<String, String>()
        for (config in configs) {
            mappedValues.put(config.key, config.value)
        }
        return Config(mappedValues)
    }
}
