package com.zenvitec.buzzad.benefit.presentation.feed.article;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;

/**
 * Makes the view holder of an article in the feed and binds one article into it.
 */
public abstract class ArticlesAdapter<T extends ArticlesAdapter.ArticleViewHolder> {

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    public abstract T onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(@NonNull T holder, @NonNull NativeArticle nativeArticle);
}
