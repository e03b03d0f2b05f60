package com.zenvitec.buzzad.benefit.core.article

/**
 * The news categories articles can be asked for; sent by their lower-case key.
 */
enum class ArticleCategory(private val key: String) {
    BUSINESS("business"),
    ENTERTAINMENT("entertainment"),
    FASHION("fashion"),
    FOOD("food"),
    HEALTH("health"),
    LIFESTYLE("lifestyle"),
    SPORTS("sports"),
    TECHNOLOGY("technology"),
    TRAVEL("travel"),
    NEWS("news");

    override fun toString(): String = key
}
