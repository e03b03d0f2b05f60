package com.zenvitec.buzzad.benefit.core.io

/**
 * Key-value storage of the benefit SDK; values are read back by their class.
 */
interface DataStore {
    fun <T> get(key: String, cls: Class<T>): T?

    fun set(key: String, value: Any?)
}
