package com.zenvitec.buzzad.benefit.core.io

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * DataStore over the SharedPreferences file named [name]. Strings, booleans and numbers are kept as
 * their own preference types; any other value is kept as its JSON text.
 */
class PreferenceStore(context: Context, name: String) : DataStore {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, cls: Class<T>): T? {
        if (!preferences.contains(key)) return null
        return when (cls) {
            String::class.java -> preferences.getString(key, null) as T?
            java.lang.Boolean::class.java, Boolean::class.java, Boolean::class.javaObjectType -> preferences.getBoolean(key, false) as T
            java.lang.Integer::class.java, Int::class.java, Int::class.javaObjectType -> preferences.getInt(key, 0) as T
            java.lang.Long::class.java, Long::class.java, Long::class.javaObjectType -> preferences.getLong(key, 0L) as T
            java.lang.Float::class.java, Float::class.java, Float::class.javaObjectType -> preferences.getFloat(key, 0f) as T
            else -> preferences.getString(key, null)?.let { gson.fromJson(it, cls) }
        }
    }

    override fun set(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        editor.apply()
    }
}
