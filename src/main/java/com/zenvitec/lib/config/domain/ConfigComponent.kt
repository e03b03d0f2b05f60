package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig

/**
 * Fills the use case of a RemoteConfig; the whole config graph is built for each injection.
 */
interface ConfigComponent {
    fun inject(remoteConfig: RemoteConfig)
}
