package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.models.Article
import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Loads the native articles of one unit.
 */
class NativeArticleLoader(private val unitId: String) {
    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(nativeArticles: Collection<@JvmSuppressWildcards NativeArticle>)
        fun onLoadError(error: AdError)
    }

    private val articlesLoader by lazy { ArticlesLoader(unitId) }

    fun loadArticles(listener: OnArticlesLoadedListener, size: Int, categories: List<ArticleCategory>?, refresh: Boolean) {
        articlesLoader.load(object : ArticlesLoader.OnArticlesLoadedListener {
            override fun onArticlesLoaded(articles: Collection<Article>) {
                listener.onArticlesLoaded(articles.map { NativeArticle(unitId, it) })
            }

            override fun onError(exception: ApiException) {
                listener.onLoadError(AdError(exception.errorType))
            }
        }, size, categories, refresh)
    }
}
