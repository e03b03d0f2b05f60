/*
 * Gson-mapped article payload that also serves as the domain result; both articles and queryKey
 * may be null.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.zenvitec.buzzad.benefit.core.models.Article
import com.google.gson.annotations.SerializedName

data class ArticleResult(
    @SerializedName("articles") val articles: Collection<Article>?,
    @SerializedName("query_key") val queryKey: String?
)
