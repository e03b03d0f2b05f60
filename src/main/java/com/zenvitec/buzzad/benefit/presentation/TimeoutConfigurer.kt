/*
 * Sets the image loader's connect and read timeout limits to the same value, 5000.
 */
package com.zenvitec.buzzad.benefit.presentation

import com.zenvitec.imageloader.Config.TimeoutConfig

internal object TimeoutConfigurer : (TimeoutConfig) -> Unit {
    override fun invoke(config: TimeoutConfig) {
        config.run {
            connectTimeoutLimit = 5000
            readTimeoutLimit = 5000
        }
    }
}
