package com.zenvitec.bi.data.repository.event.remote

/**
 * The extra values sent with every events upload; an app subclasses it to add its own (device,
 * user, ...).
 */
open class ParamsBuilder {
    open val version: Int
        get() = 1

    open fun build(): Map<String, Any?> = emptyMap()
}
