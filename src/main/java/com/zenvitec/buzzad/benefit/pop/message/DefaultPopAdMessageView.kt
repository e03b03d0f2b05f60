package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

open class DefaultPopAdMessageView(context: Context) : PopAdMessageView(context) {
    private val titleView: TextView
    private val descriptionView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_pop_preview_message, this)
        titleView = findViewById(R.id.textTitle)
        descriptionView = findViewById(R.id.textDescription)
    }

    override fun getMessage(): String = titleView.text.toString()

    override fun updateView(reward: Int, remainSeconds: Int) {
        titleView.text = context.getString(R.string.bz_pop_ad_message_title, reward)
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    override fun getDurationInSeconds(): Int = DEFAULT_DURATION_IN_SECOND
}
