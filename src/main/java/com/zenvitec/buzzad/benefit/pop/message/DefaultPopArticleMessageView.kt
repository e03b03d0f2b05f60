package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

open class DefaultPopArticleMessageView(context: Context) : PopArticleMessageView(context) {
    private val titleView: TextView
    private val descriptionView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_pop_preview_message, this)
        titleView = findViewById(R.id.textTitle)
        descriptionView = findViewById(R.id.textDescription)
    }

    override fun getMessage(): String = titleView.text.toString()

    override fun updateView(article: NativeArticle, remainSeconds: Int) {
        titleView.text = article.article.title
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    override fun getDurationInSeconds(): Int = DEFAULT_DURATION_IN_SECOND
}
