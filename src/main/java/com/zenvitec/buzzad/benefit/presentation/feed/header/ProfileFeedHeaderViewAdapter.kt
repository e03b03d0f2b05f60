package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager

/**
 * A banner above the feed asking the user to fill in the profile: tapping it opens the profile
 * form of the unit, and once the form is closed, or the banner's close button is tapped, [onClose]
 * hides the banner.
 */
class ProfileFeedHeaderViewAdapter(
    private val unitId: String,
    private val onClose: Runnable
) : FeedHeaderViewAdapter {

    override fun onCreateView(context: Context, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.bz_view_feed_profile_banner, parent, false)

    override fun onBindView(view: View, reward: Int) {
        view.setOnClickListener {
            ProfileFormViewManager(view.context, unitId).launchProfileForm { closed ->
                closed.subscribe({ onClose.run() }, { })
            }
        }
        view.findViewById<View>(R.id.profileBannerCloseButton).setOnClickListener { onClose.run() }
    }

    override fun onDestroyView() {}
}
