/*
 * Inputs for one article fetch; the nullable fields are optional and reach ParamsBuilder as null
 * when they are absent.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class ArticleRequest(
    val unitId: String,
    val size: Int,
    val anonymous: Boolean,
    val userProfile: UserProfile?,
    val queryKey: String?,
    val articleCategories: List<ArticleCategory>?
)
