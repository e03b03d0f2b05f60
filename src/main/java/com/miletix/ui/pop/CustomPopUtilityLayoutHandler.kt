package com.miletix.ui.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler
import com.miletix.R

@Keep
class CustomPopUtilityLayoutHandler(private val context: Context) :
    PopUtilityLayoutHandler(context) {

    /**
     * Despite the name, this holds a layout resource, not a view id. That layout is inflated once
     * per utility item, and its root must be an ImageView or the casts in onLayoutCreated throw.
     */
    private val DEFAULT_IMAGE_VIEW_ID = R.layout.sj_view_pop_utility_item
    /**
     * Tags become default_utility_0, default_utility_1 and default_utility_2, in the order the
     * items are added.
     */
    private val DEFAULT_TAG_PREFIX = "default_utility_"

    private fun initAccountUtility(view: ImageView) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slide://home?page=0"))
                // The handler holds a plain Context, which need not be an Activity. Starting an
                // activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        })
        view.setImageResource(R.drawable.ic_account)
    }

    private fun initFeedUtility(view: ImageView) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slide://home?name=Inbox"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        })
        view.setImageResource(R.drawable.ic_inbox)
    }

    private fun initPointUtility(view: ImageView) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slide://home?page=1"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        })
        view.setImageResource(R.drawable.ic_offer)

    }

    /**
     * Items are added in the order account, point, feed. So tag 0 opens page=0, tag 1 opens
     * page=1, and tag 2 opens name=Inbox.
     */
    override fun onLayoutCreated(parent: ViewGroup) {
        val layoutInflater = LayoutInflater.from(context)
        // With attachToRoot set to false the inflated row itself is returned, so the cast to
        // LinearLayout holds; the row is then added to the parent explicitly.
        val linearLayout = layoutInflater.inflate(
            R.layout.bz_view_utility_layout,
            parent,
            false
        ) as LinearLayout
        parent.addView(linearLayout)

        var imageView =
            layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, linearLayout, false) as ImageView
        imageView.tag = DEFAULT_TAG_PREFIX + 0
        initAccountUtility(imageView)
        linearLayout.addView(imageView)

        imageView = layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, linearLayout, false) as ImageView
        imageView.tag = DEFAULT_TAG_PREFIX + 1
        initPointUtility(imageView)
        linearLayout.addView(imageView)

        imageView = layoutInflater.inflate(DEFAULT_IMAGE_VIEW_ID, linearLayout, false) as ImageView
        imageView.tag = DEFAULT_TAG_PREFIX + 2
        initFeedUtility(imageView)
        linearLayout.addView(imageView)

    }

}
