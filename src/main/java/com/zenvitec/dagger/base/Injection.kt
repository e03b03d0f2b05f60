package com.zenvitec.dagger.base

/**
 * Where each SDK registers its component provider under its name (for example "BuzzAdBenefit"),
 * so that modules that cannot see the SDK's classes can reach its graph.
 */
object Injection {
    val providerMap: MutableMap<String, Any> = HashMap()
}
