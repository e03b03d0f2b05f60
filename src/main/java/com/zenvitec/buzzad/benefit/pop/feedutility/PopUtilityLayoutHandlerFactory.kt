package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context

/**
 * Makes a utility layout handler of the given class through its (Context) constructor.
 */
class PopUtilityLayoutHandlerFactory(private val context: Context) {
    fun create(cls: Class<out PopUtilityLayoutHandler>): PopUtilityLayoutHandler =
        cls.getConstructor(Context::class.java).newInstance(context)
}
