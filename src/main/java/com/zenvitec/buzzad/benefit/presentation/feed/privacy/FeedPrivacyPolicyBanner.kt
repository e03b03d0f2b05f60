package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.Injection
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

/**
 * The line at the end of the feed about how the ads use the user's data; a tap shows the consent
 * screen again.
 */
class FeedPrivacyPolicyBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(R.string.bz_feed_privacy_policy)
        setTextColor(ContextCompat.getColor(context, R.color.bz_pop_text_secondary))
        setOnClickListener {
            PrivacyPolicyManager(Injection.getPrivacyPolicyUseCase()).showConsentUI(it.context, null)
        }
    }
}
