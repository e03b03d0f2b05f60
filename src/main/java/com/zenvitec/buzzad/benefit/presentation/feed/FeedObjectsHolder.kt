package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * The ads and articles a feed unit has loaded, with the loader that pages on from them, kept per
 * unit id so that a feed opened again (or a preloaded one) starts from them.
 */
class FeedObjectsHolder {

    class FeedObjects(
        val feedObjectsLoader: FeedObjectsLoader?,
        val ads: Collection<NativeAd>?,
        val articles: Collection<NativeArticle>?
    )

    private val objectsByUnit = HashMap<String, FeedObjects>()

    @Synchronized
    fun get(unitId: String): FeedObjects? = objectsByUnit[unitId]

    /**
     * Replaces what the unit holds; a null list keeps the one held before.
     */
    @Synchronized
    fun update(
        unitId: String,
        feedObjectsLoader: FeedObjectsLoader?,
        ads: Collection<NativeAd>?,
        articles: Collection<NativeArticle>?
    ) {
        val previous = objectsByUnit[unitId]
        objectsByUnit[unitId] = FeedObjects(
            feedObjectsLoader,
            ads ?: previous?.ads,
            articles ?: previous?.articles
        )
    }

    @Synchronized
    fun remove(unitId: String) {
        objectsByUnit.remove(unitId)
    }
}
