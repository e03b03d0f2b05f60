/*
 * Repository that passes each article request to the injected data source and returns its Single
 * unchanged, so threading and error mapping are whatever that source applies.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import io.reactivex.Single
import javax.inject.Inject

class ArticleRepositoryImpl @Inject constructor(
    private val articleDataSource: ArticleDataSource
): ArticleRepository {

    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        return articleDataSource.fetchArticles(articleRequest)
    }
}
