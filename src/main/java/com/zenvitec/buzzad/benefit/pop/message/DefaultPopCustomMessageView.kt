/*
 * Default countdown message view showing a title, a "remaining seconds" description and an
 * optional logo loaded from a URL. It inflates its layout into itself, so it is its own root.
 * updateView redraws both texts on each countdown tick. updateIcon controls the logo area's
 * visibility from the image load callbacks.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.imageLoaderOptions

class DefaultPopCustomMessageView(context: Context) : PopCustomMessageView(context) {
    private var titleView: TextView
    private var descriptionView: TextView
    private var layoutLogo: ViewGroup
    private var logoImage: ImageView

    init {
        // Inflating with this as the root attaches the layout children directly, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.bz_view_custom_preview_message, this)

        titleView = findViewById(R.id.textTitle)
        descriptionView = findViewById(R.id.textDescription)
        layoutLogo = findViewById(R.id.layoutButton)
        logoImage = findViewById(R.id.logoImage)
    }

    /**
     * Returns whatever title the last updateView set, or the layout's initial text before any
     * update.
     */
    override fun getMessage(): String {
        return titleView.text.toString()
    }

    /**
     * The logo container is hidden when loading starts and on error, and becomes visible only
     * after a successful load. A missing or broken URL therefore leaves no empty logo box.
     */
    override fun updateIcon(iconUrl: String?) {
        val imageLoaderOptions: Options = imageLoaderOptions {
            setImageLoaderListener(object : Options.ImageLoaderListener {
                override fun onStart() {
                    layoutLogo.visibility = View.GONE
                }

                override fun onSuccess() {
                    layoutLogo.visibility = View.VISIBLE
                }

                override fun onError(e: Exception) {
                    layoutLogo.visibility = View.GONE
                }
            })
        }

        BuzzImageLoader(context).displayImage(iconUrl, logoImage, imageLoaderOptions)
    }

    /**
     * A null message clears the title. remainSeconds fills the description's format argument.
     */
    override fun updateView(message: String?, remainSeconds: Int) {
        titleView.text = message
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    /**
     * A fixed five-second display time.
     */
    override fun getDurationInSeconds(): Int {
        return 5
    }
}
