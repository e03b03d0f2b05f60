package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.lib.BuzzLog

/**
 * Makes the pop's message views from their classes, through their (Context) constructor.
 */
class PopMessageViewFactory(private val context: Context) {

    private fun <T : PopMessageView> create(cls: Class<out T>): T =
        cls.getConstructor(Context::class.java).newInstance(context)

    /**
     * Null when the class cannot be made.
     */
    fun createAdView(cls: Class<out PopAdMessageView>): PopAdMessageView? = try {
        create(cls)
    } catch (e: ReflectiveOperationException) {
        BuzzLog.e(TAG, e)
        null
    }

    fun createArticleView(cls: Class<out PopArticleMessageView>): PopArticleMessageView? = try {
        create(cls)
    } catch (e: ReflectiveOperationException) {
        BuzzLog.e(TAG, e)
        null
    }

    fun createAnonymousView(cls: Class<out PopMessageView>): PopMessageView = create(cls)

    fun createPedometerView(cls: Class<out PopPedometerMessageView>): PopPedometerMessageView = create(cls)

    fun createCustomMessageView(): PopCustomMessageView = DefaultPopCustomMessageView(context)

    companion object {
        private const val TAG = "PopMessageViewFactory"
    }
}
