package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The preview shown to a user not signed in: the feed is there to open.
 */
open class DefaultPopAnonymousMessageView(context: Context) : PopMessageView(context) {
    private val titleView: TextView
    private val descriptionView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_pop_preview_message, this)
        titleView = findViewById(R.id.textTitle)
        descriptionView = findViewById(R.id.textDescription)
        titleView.setText(R.string.bz_pop_anonymous_message_title)
    }

    override fun getMessage(): String = titleView.text.toString()

    override fun updateView(seconds: Int) {
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, seconds)
    }

    override fun getDurationInSeconds(): Int = DEFAULT_DURATION_IN_SECOND
}
