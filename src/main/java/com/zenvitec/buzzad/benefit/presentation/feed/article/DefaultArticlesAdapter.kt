package com.zenvitec.buzzad.benefit.presentation.feed.article

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The feed's article row: its title; a tap opens the article.
 */
open class DefaultArticlesAdapter : ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_article, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        val article = nativeArticle.article
        holder.itemView.findViewById<TextView>(R.id.textTitle).text = article.title
        holder.itemView.setOnClickListener { view ->
            article.clickUrl?.let { url ->
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
