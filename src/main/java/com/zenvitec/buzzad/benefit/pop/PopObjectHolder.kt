package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * What a pop unit preloaded for its preview and landing: an ad and an article, by unit id.
 */
class PopObjectHolder {
    class PopObject(val nativeAd: NativeAd?, val nativeArticle: NativeArticle?)

    private val objects = HashMap<String, PopObject>()

    @Synchronized
    fun get(unitId: String): PopObject? = objects[unitId]

    @Synchronized
    fun set(unitId: String, nativeAd: NativeAd?, nativeArticle: NativeArticle?) {
        objects[unitId] = PopObject(nativeAd, nativeArticle)
    }
}
