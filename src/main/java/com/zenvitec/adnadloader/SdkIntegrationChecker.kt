package com.zenvitec.adnadloader

/** Which ad network adapters (and so their SDKs) the app has on its class path. */
class SdkIntegrationChecker {
    fun hasAdFitIntegrated(): Boolean = hasClass("com.zenvitec.adnadloader.adfit.AdFitAdLoader")

    fun hasOutbrainIntegrated(): Boolean = hasClass("com.zenvitec.adnadloader.outbrain.OutbrainAdLoader")

    private fun hasClass(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
