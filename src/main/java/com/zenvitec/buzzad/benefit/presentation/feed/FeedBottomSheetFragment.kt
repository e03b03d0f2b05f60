/*
 * Hosts the feed inside a bottom sheet, built by the nested Provider from a caller's bundle.
 * onCreate reads the unit ID, injects the config, app ID and tracker, builds the view model,
 * attaches a lifecycle tracker and sends a show event, in that order. onViewCreated then wires the
 * child FeedFragment to the same config and entry point and adds a toolbar unless tab UI is on. As
 * the child's event listener, the fragment turns profile banner visibility into a tracked event.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventName
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventType
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Passed as the listener to the child FeedFragment in initFeedFragment, so its callbacks such as
 * onFeedInit arrive here.
 */
class FeedBottomSheetFragment : Fragment(),
    FeedFragment.FeedEventListener {

    @Inject
    @AppId
    lateinit var appId: String

    /**
     * Set only in initFeedFragment, after the view exists.
     */
    private lateinit var feedFragment: FeedFragment

    @Inject
    lateinit var feedConfig: FeedConfig

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or empty unit ID finishes the host activity and returns before injection, so
        // every injected field stays uninitialized.
        val unitId = arguments?.getString(EXTRA_UNIT_ID)
        if (unitId.isNullOrEmpty()) {
            BuzzLog.e(TAG, "Unit ID should be set for FeedActivity.")
            activity?.finish()
            return
        }
        // The provider must be registered in the injection map before this fragment is created, or
        // creation throws.
        val componentProvider = (Injection
            .providerMap["BuzzAdBenefit"] as FeedComponentProvider?)
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        // Injection has to come first, because the next three calls read feedConfig, appId and
        // feedEventTracker.
        componentProvider.getFeedComponent(requireContext(), unitId).inject(this)

        // Scoped to this fragment, so a recreated fragment gets back the same FeedViewModel.
        createViewModel(feedConfig)
        attachEventTracker(unitId)
        // Runs on each onCreate, so a recreated fragment sends the show event again.
        trackFeedShow(unitId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bz_activity_feed, container, false)
    }

    override fun onFeedInit(profileBannerVisibility: Boolean) {
        // With a visible banner this sends the single attribute VISIBILITY to true.
        val attributes = hashMapOf<String, Any>(
            EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility
        )
        feedEventTracker.trackEvent(EventType.FEED, EventName.PROFILE_BANNER, attributes)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Guards the early return in onCreate: reading the uninitialized lateinit config here
        // would throw.
        if (!::feedConfig.isInitialized) return
        initFeedFragment(feedConfig)
        if (!feedConfig.isTabUiEnabled) {
            addToolbar(feedConfig)
        }
    }

    private fun addToolbar(config: FeedConfig) {
        // A null holder leaves the toolbar layout untouched.
        val holder = config.buildFeedToolbarHolder() ?: return
        requireView().findViewById<FrameLayout>(R.id.toolbarLayout).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.toolbarLayout).apply {
            addView(holder.getView(requireActivity(), feedConfig.unitId))
        }
    }

    private fun initFeedFragment(config: FeedConfig) {
        // The layout must declare a FeedFragment with this ID; a missing or differently typed
        // fragment makes the cast throw.
        feedFragment = childFragmentManager.findFragmentById(R.id.feedFragment) as FeedFragment
        // Null when the caller put no entry point in the arguments.
        val entryPoint = arguments?.getParcelable<EntryPoint>(
            EXTRA_ENTRY_POINT
        )
        feedFragment.init(config, this, entryPoint)
    }


    private fun trackFeedShow(unitId: String) {
        val attributes = hashMapOf<String, Any>(EventAttributeKey.UNIT_ID.toString() to unitId)
        // The referrer is added only when present, so unit "u1" with referrer "push" sends both
        // keys, and without one only UNIT_ID.
        arguments?.getString(EXTRA_REFERRER)?.let {
            attributes[EventAttributeKey.REFERRER.toString()] =
                it
        }
        feedEventTracker.trackEvent(
            EventType.FEED,
            EventName.SHOW,
            attributes
        )
    }

    private fun attachEventTracker(unitId: String) {
        val defaultEventParams = hashMapOf<String, Any>(
            EventAttributeKey.UNIT_ID.toString() to unitId
        )
        // Wraps its own FeedEventTracker for the unit, not the injected one, with the unit ID as a
        // default parameter on its events.
        val eventTracker = FeedActivityEventTracker(
            FeedEventTracker(unitId),
            defaultEventParams
        )
        lifecycle.addObserver(eventTracker)
    }

    private fun createViewModel(feedConfig: FeedConfig): FeedViewModel {
        val viewModelFactory =
            FeedViewModelFactory(
                requireContext(),
                feedConfig,
                appId,
                BuzzAdBenefitBase.getInstance().core.userProfile?.userId,
                BuzzAdBenefitBase.getInstance().core.userProfile
            )
        return ViewModelProvider(this, viewModelFactory).get(FeedViewModel::class.java)
    }

    companion object {
        private const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"
        /**
         * Argument keys a caller puts in the bundle given to Provider.
         */
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_UNIT_ID"
        const val EXTRA_ENTRY_POINT =
            "com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_ENTRY_POINT"
        const val EXTRA_REFERRER = "com.zenvitec.buzzad.benefit.presentation.feed.EXTRA_REFERRER"
    }

    /**
     * A null bundle gives a fragment without arguments, whose onCreate then finishes the activity.
     */
    class Provider : ZenvitecBottomSheetFragmentProvider {
        override fun getFragment(context: Context, bundle: Bundle?): Fragment {
            return FeedBottomSheetFragment().apply {
                arguments = bundle
            }
        }
    }
}
