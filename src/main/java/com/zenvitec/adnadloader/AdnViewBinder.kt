package com.zenvitec.adnadloader

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of an ad layout an [SdkRenderer] fills: the container, title and media slot are
 * needed, the others are optional.
 */
class AdnViewBinder private constructor(builder: Builder) {
    val containerView: ViewGroup = builder.containerView
    val titleTextView: TextView = builder.titleTextView
    val mediaView: ViewGroup = builder.mediaView
    val bodyTextView: TextView? = builder.bodyTextView
    val profileIconView: ImageView? = builder.profileIconView
    val profileNameTextView: TextView? = builder.profileNameTextView
    val ctaView: View? = builder.ctaView
    val sponsoredLayout: ViewGroup? = builder.sponsoredLayout
    val sdkAdClickListener: SdkAdClickListener? = builder.sdkAdClickListener

    class Builder(
        internal val containerView: ViewGroup,
        internal val titleTextView: TextView,
        internal val mediaView: ViewGroup
    ) {
        internal var bodyTextView: TextView? = null
        internal var profileIconView: ImageView? = null
        internal var profileNameTextView: TextView? = null
        internal var ctaView: View? = null
        internal var sponsoredLayout: ViewGroup? = null
        internal var sdkAdClickListener: SdkAdClickListener? = null

        fun setBodyTextView(view: TextView?) = apply { bodyTextView = view }
        fun setProfileIconView(view: ImageView?) = apply { profileIconView = view }
        fun setProfileNameTextView(view: TextView?) = apply { profileNameTextView = view }
        fun setCtaView(view: View?) = apply { ctaView = view }
        fun setSponsoredLayout(layout: ViewGroup?) = apply { sponsoredLayout = layout }
        fun setSdkAdClickListener(listener: SdkAdClickListener?) = apply { sdkAdClickListener = listener }
        fun build() = AdnViewBinder(this)
    }
}
