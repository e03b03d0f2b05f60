package com.zenvitec.buzzad.benefit.core.article

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Article
import com.zenvitec.buzzad.benefit.core.network.ApiException
import javax.inject.Inject

/**
 * Loads the articles of a unit page by page: each load goes on from the last one's query key,
 * unless it is a refresh.
 */
class ArticlesLoader(private val unitId: String) {
    @Inject lateinit var sessionRepository: BuzzAdSessionRepository
    @Inject lateinit var fetchArticleUseCase: FetchArticleUseCase

    private var queryKey: String? = null

    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(articles: Collection<Article>)
        fun onError(exception: ApiException)
    }

    init {
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    fun load(listener: OnArticlesLoadedListener, size: Int, categories: List<ArticleCategory>?, refresh: Boolean) {
        if (refresh) queryKey = null
        val request = ArticleRequest(unitId, size, false, sessionRepository.userProfile, queryKey, categories)
        fetchArticleUseCase.execute(request).subscribe(
            { result ->
                queryKey = result.queryKey
                listener.onArticlesLoaded(result.articles.orEmpty())
            },
            { listener.onError(ApiException.from(it)) }
        )
    }
}
