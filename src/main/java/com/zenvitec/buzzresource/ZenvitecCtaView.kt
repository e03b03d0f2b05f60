package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The call-to-action button of an ad: one line of text on the CTA background.
 */
class ZenvitecCtaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        setBackgroundResource(R.drawable.bz_cta_background)
        setTextColor(resources.getColor(R.color.bz_cta_text, context.theme))
    }

    fun setCtaText(text: String) {
        this.text = text
    }
}
