package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Maybe

/**
 * Puts one article after every [ADS_PER_ARTICLE] ads, in their order; articles left over follow
 * the ads. The unit's settings are taken for the feed's unit but do not change the order.
 */
internal class DefaultBlender(private val benefitSettings: Maybe<BenefitSettings>) : Blender {

    override fun blend(nativeAds: List<NativeAd>, nativeArticles: List<NativeArticle>): List<FeedListItem> {
        val items = ArrayList<FeedListItem>(nativeAds.size + nativeArticles.size)
        val articles = nativeArticles.iterator()
        nativeAds.forEachIndexed { index, nativeAd ->
            items.add(FeedListItem(nativeAd = nativeAd))
            if ((index + 1) % ADS_PER_ARTICLE == 0 && articles.hasNext()) {
                items.add(FeedListItem(nativeArticle = articles.next()))
            }
        }
        articles.forEach { items.add(FeedListItem(nativeArticle = it)) }
        return items
    }

    companion object {
        private const val ADS_PER_ARTICLE = 3
    }
}
