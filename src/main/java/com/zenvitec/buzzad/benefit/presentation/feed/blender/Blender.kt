package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Mixes a page of ads and articles into the feed's list items.
 */
internal interface Blender {
    fun blend(nativeAds: List<NativeAd>, nativeArticles: List<NativeArticle>): List<FeedListItem>
}
