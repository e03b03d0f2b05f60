package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The call-to-action button of an ad: a reward icon (one for a reward still to get, one for a
 * reward already given), the reward text and the action text.
 */
class CtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class ImageType {
        Default,
        Participated
    }

    private val rewardImageView = ImageView(context)
    private val rewardTextView = TextView(context)
    private val ctaTextView = TextView(context)
    private var defaultDrawable: Drawable? = null
    private var participatedDrawable: Drawable? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(rewardImageView)
        addView(rewardTextView)
        addView(ctaTextView)
        rewardImageView.visibility = View.GONE
        rewardTextView.visibility = View.GONE
    }

    fun setRewardImageDrawable(defaultDrawable: Drawable?, participatedDrawable: Drawable?) {
        this.defaultDrawable = defaultDrawable
        this.participatedDrawable = participatedDrawable
    }

    /** Shows the icon of [type]; without a drawable for it, no icon. */
    fun showRewardImage(type: ImageType) {
        val drawable = if (type == ImageType.Default) defaultDrawable else participatedDrawable
        rewardImageView.setImageDrawable(drawable)
        rewardImageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun hideRewardImage() {
        rewardImageView.visibility = View.GONE
    }

    /** A null or empty text hides the reward text. */
    fun setRewardText(text: String?) {
        rewardTextView.text = text
        rewardTextView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCtaText(text: String?) {
        ctaTextView.text = text
    }
}
