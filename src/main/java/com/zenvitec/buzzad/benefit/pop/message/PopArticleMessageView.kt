package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/**
 * A preview that shows an article of the feed.
 */
abstract class PopArticleMessageView(context: Context) : PopMessageView(context) {
    private var article: NativeArticle? = null

    fun setArticle(article: NativeArticle) {
        this.article = article
        updateView(article, durationInSeconds)
    }

    override fun updateView(seconds: Int) {
        article?.let { updateView(it, seconds) }
    }

    abstract fun updateView(article: NativeArticle, remainSeconds: Int)
}
