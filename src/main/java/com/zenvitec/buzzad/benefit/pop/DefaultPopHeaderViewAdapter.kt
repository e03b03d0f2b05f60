/*
 * Builds the pop feed header and, when configured, adds a custom preview message to it.
 * onCreateView first injects popConfig and popRemoteConfig, then inflates the header. The message
 * appears only if a preference store scoped by app id holds an enabled pop unit, the use case
 * built from it yields a config, and that config is valid for the current time. The message view
 * comes from the overridable getCustomPreviewMessageLayout. It sets a title, an icon only when an
 * icon URL is given, and a tap that opens the landing URL as an ACTION_VIEW intent only when one
 * is present. Binding and teardown do nothing.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.domain.Injection
import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessage
import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

open class DefaultPopHeaderViewAdapter : FeedHeaderViewAdapter {

    companion object {
        const val TAG = "DefaultPopHeaderViewAdapter"
    }

    @Inject
    internal lateinit var popConfig: PopConfig

    /**
     * Filled by the inject call in onCreateView, which must run before
     * createCustomPreviewMessageUseCase reads it.
     */
    @Inject
    internal lateinit var popRemoteConfig: PopRemoteConfig

    override fun onBindView(view: View, reward: Int) {}

    override fun onDestroyView() {}

    /**
     * Returns null when no enabled pop unit is stored, which skips the preview message; otherwise
     * pairs that unit with a repository built from the same store and the remote config.
     */
    private fun createCustomPreviewMessageUseCase(context: Context): CustomPreviewMessageUseCase? {
        val dataStore: DataStore = createDataStore(context)
        val enabledPopUnit = getEnabledPopUnit(dataStore)
        enabledPopUnit?.let {
            val customPreviewMessageRepository =
                Injection.getCustomPreviewMessageRepository(dataStore, popRemoteConfig)
            return CustomPreviewMessageUseCase(it, customPreviewMessageRepository)
        }
        return null
    }

    private fun getEnabledPopUnit(dataStore: DataStore): String? {
        return dataStore.get("enabled-pop-unit", String::class.java)
    }

    /**
     * Adds nothing when the use case has no config, when the config is outside its valid period
     * and time, or when the layout factory returns null.
     */
    private fun addCustomPreviewMessageView(
        context: Context,
        parent: ViewGroup,
        view: View,
        customPreviewMessageUseCase: CustomPreviewMessageUseCase
    ) {
        val customPreviewMessageLayout = view.findViewById<ViewGroup>(R.id.customPreviewMessageLayout)
        val customPreviewMessageConfig: CustomPreviewMessageConfig? = customPreviewMessageUseCase.customPreviewMessageConfig
        customPreviewMessageConfig?.let {
            // Checked once against the wall clock, at view creation.
            val enabledCustomPreviewMessage: Boolean = customPreviewMessageUseCase.isValidPeriodAndTime(System.currentTimeMillis(), it)
            if (enabledCustomPreviewMessage) {
                val customPreviewMessageLayoutItem: View? = getCustomPreviewMessageLayout(
                    context,
                    parent,
                    CustomPreviewMessage(it.message, it.landingUrl, it.iconUrl)
                )
                // A null item, which an override may return, leaves the layout untouched;
                // visibility is set to VISIBLE only together with adding the item.
                customPreviewMessageLayoutItem?.let {
                    customPreviewMessageLayout.visibility = View.VISIBLE
                    customPreviewMessageLayout.addView(customPreviewMessageLayoutItem)
                }
            }
        }
    }

    /**
     * Preferences are scoped by the app id of the BuzzAdBenefitBase core, so different app ids
     * read separate stores.
     */
    private fun createDataStore(context: Context): DataStore {
        return PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId)
    }

    /**
     * A null view is ignored; the URL is passed to BuzzImageLoader as given.
     */
    fun displayIcon(imagePreviewMessageIcon: ImageView?, iconUrl: String?) {
        if (imagePreviewMessageIcon != null) {
            BuzzImageLoader(imagePreviewMessageIcon.context)
                .displayImage(iconUrl, imagePreviewMessageIcon)
        }
    }

    /**
     * Override point for the message's appearance; the default inflates a title, icon and CTA and
     * wires them through the two setters below. Returning null suppresses the message.
     */
    protected open fun getCustomPreviewMessageLayout(
        context: Context,
        parent: ViewGroup?,
        customPreviewMessage: CustomPreviewMessage
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.bz_pop_view_default_custom_preview_message, parent, false)
        val textCustomPreviewMessageTitle = view.findViewById<TextView>(R.id.textCustomPreviewMessageTitle)
        val imageCustomPreviewMessageIcon = view.findViewById<ImageView>(R.id.imageCustomPreviewMessageIcon)
        val textCustomPreviewMessageCta = view.findViewById<TextView>(R.id.textCustomPreviewMessageCta)
        textCustomPreviewMessageTitle.text = customPreviewMessage.message
        val iconUrl = customPreviewMessage.iconUrl
        setCustomPreviewMessageIcon(imageCustomPreviewMessageIcon, iconUrl)
        setCustomPreviewMessageCta(context, customPreviewMessage, view, textCustomPreviewMessageCta)
        return view
    }

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Must come first: popRemoteConfig is read while building the use case just below.
        BuzzAdPopInternal.getComponent().inject(this)
        val view = LayoutInflater.from(context).inflate(R.layout.bz_view_pop_feed_header, parent, false)
        createCustomPreviewMessageUseCase(context)?.let {
            addCustomPreviewMessageView(context, parent, view, it)
        }
        return view
    }

    fun setCustomPreviewMessageCta(
        context: Context,
        customPreviewMessage: CustomPreviewMessage,
        viewCustomPreviewMessage: View,
        customPreviewMessageCta: TextView
    ) {
        // A null or empty URL hides the CTA and clears the click listener, so the message view
        // reacts to taps only when a link exists.
        if (!TextUtils.isEmpty(customPreviewMessage.landingUrl)) {
            customPreviewMessageCta.visibility = View.VISIBLE
            viewCustomPreviewMessage.setOnClickListener { startDeeplinkActivity(context, customPreviewMessage.landingUrl) }
        } else {
            customPreviewMessageCta.visibility = View.GONE
            viewCustomPreviewMessage.setOnClickListener(null)
        }
    }

    fun setCustomPreviewMessageIcon(imagePreviewMessageIcon: ImageView, iconUrl: String?) {
        // A null or empty URL hides the icon instead of loading an image.
        if (iconUrl == null || iconUrl.isEmpty()) {
            imagePreviewMessageIcon.visibility = View.GONE
        } else {
            imagePreviewMessageIcon.visibility = View.VISIBLE
            displayIcon(imagePreviewMessageIcon, iconUrl)
        }
    }

    /**
     * Any exception from startActivity, for example when no app handles the URI, is logged at
     * debug level and swallowed, so the tap has no visible effect.
     */
    protected fun startDeeplinkActivity(context: Context, landingUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(landingUrl)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            BuzzLog.d(TAG, "Fail to launch deep link")
        }
    }
}
