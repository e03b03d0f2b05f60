/*
 * Exposes the SDK version string through a getter on a singleton object.
 */
package com.zenvitec.buzzvideo

object VersionProvider {
    val sdkVersion: String
        get() = "1.9.1"
}
