/*
 * Reports the SDK version as a fixed string compiled into the library.
 */
package com.zenvitec.lib.weather

internal object VersionProvider {
    fun getSdkVersion(): String {
        return "1.9.2"
    }
}
