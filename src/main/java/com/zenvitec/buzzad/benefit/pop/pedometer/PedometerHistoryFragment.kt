/*
 * Shows a pedometer step history screen inside PopContentActivity, with today's steps, 7- and
 * 30-day totals, a weekly and a monthly bar chart, and one native ad. onAttach injects
 * dependencies, creates the view model, registers every observer and requests the ad before any
 * view exists. The observers call requireView() and rely on LiveData delivering values only once
 * the fragment is started, which comes after onCreateView and onViewCreated. onCreateView wires
 * the ads adapter into the RecyclerView and reads the event session from the arguments, and
 * onViewCreated sets button listeners and static labels. The nativeAd observer and onParticipated
 * both replace the adapter's list with a single ad.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.extension.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Receives the ad adapter's events as its listener, so only the participation event changes what
 * is shown.
 */
class PedometerHistoryFragment : Fragment(), NativeAdView.OnNativeAdEventListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var popConfig: PopConfig

    @Inject
    lateinit var pedometerConfig: PedometerConfig

    /**
     * Assigned in onCreateView only when a context is available, and read by the nativeAd observer
     * and onParticipated, so it must be set before either runs.
     */
    private lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>

    val TAG = "PedometerFragment"

    lateinit var pedometerHistoryViewModel: PedometerHistoryViewModel

    private var popEventSession: PopEventSession? = null

    companion object {
        /**
         * Bundle key for the PopEventSession passed in the fragment's arguments, read by
         * loadPopEventSession.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance(): PedometerHistoryFragment {
            return PedometerHistoryFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails attachment outright, before injection or ad loading, when the host is any other
        // activity.
        if (activity !is PopContentActivity) {
            throw IllegalStateException("Activity is not PopContentActivity")
        }
        // Injection must come first because initViewModel reads the lateinit viewModelFactory.
        BuzzAdPopInternal.getPedometerComponent().inject(this)
        initViewModel()
        // Called after initViewModel, so the nativeAd and nativeAdError observers are already
        // registered when a result is posted.
        pedometerHistoryViewModel.loadAd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.benefit_pop_pedometer_history_fragment, container, false).apply {
            // The context is non-null while attached; if it were null, the adapter would stay
            // unassigned and later uses of pedometerAdAdapter would throw.
            this@PedometerHistoryFragment.context?.let {context ->
                popConfig.buildFeedConfig(context).buildAdsAdapter().let {
                    pedometerAdAdapter = it
                }

                pedometerAdAdapter.setOnNativeAdEventListener(this@PedometerHistoryFragment)

                val rv = findViewById<RecyclerView>(R.id.nativeAdContainer)
                rv.adapter = pedometerAdAdapter
                rv.layoutManager = LinearLayoutManager(context)
            }
        }

        loadPopEventSession()
        return view
    }

    private fun loadPopEventSession() {
        arguments?.let {
            // The safe cast yields null when the key is absent or holds another type, and that
            // null is then passed on to navigateToTutorial.
            popEventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    /**
     * For example, formatStepsLabel(7) fills the string resource with "7" and then appends " :".
     */
    private fun formatStepsLabel(steps: Int) =
        getString(R.string.pop_pedometer_step_history_steps, steps.toString()) + " :"

    /**
     * Formats the count with toFormattedNumberString, then inserts that text into the localized
     * steps-unit pattern.
     */
    private fun getStepsText(value: Long): String =
        String.format(
            getString(R.string.pop_pedometer_steps_unit_formatted),
            value.toFormattedNumberString()
        )

    @SuppressLint("SetTextI18n")
    private fun observeViewModel(pedometerHistoryViewModel: PedometerHistoryViewModel) {
        pedometerHistoryViewModel.step.observe(
            this,
            Observer {
                BuzzLog.d(TAG, "step = ${it.toFormattedNumberString()}")
                requireView().findViewById<TextView>(R.id.textStepCount).text = getStepsText(it)
                pedometerHistoryViewModel.stepHistory
            }
        )

        pedometerHistoryViewModel.stepHistoryMonth.observe(
            this,
            Observer {
                requireView().findViewById<BarChartView>(R.id.barChartMonth).setChartData(it)
            }
        )

        pedometerHistoryViewModel.stepHistoryWeek.observe(
            this,
            Observer {
                requireView().findViewById<BarChartView>(R.id.barChartWeek).setChartData(it)
            }
        )

        pedometerHistoryViewModel.stepCountWeek.observe(
            this,
            Observer {
                requireView().findViewById<TextView>(R.id.textRecent7DaysSteps).text =
                    getStepsText(it)
            }
        )

        pedometerHistoryViewModel.stepCountMonth.observe(
            this,
            Observer {
                requireView().findViewById<TextView>(R.id.textRecent30DaysSteps).text =
                    getStepsText(it)
            }
        )

        pedometerHistoryViewModel.nativeAd.observe(
            this,
            Observer {
                // Shows the container again each time an ad arrives, undoing a GONE set by an
                // earlier error.
                requireView().findViewById<RecyclerView>(R.id.nativeAdContainer).visibility =
                    View.VISIBLE
                // Passes a one-element list, so the adapter holds at most this single ad.
                pedometerAdAdapter.setAds(ArrayList<NativeAd>().apply {
                    add(it)
                })
            }
        )

        pedometerHistoryViewModel.nativeAdError.observe(
            this,
            Observer {
                // A null error value leaves the ad container as it is, and any other value hides
                // it.
                if (it == null) {
                    return@Observer
                } else {
                    requireView().findViewById<RecyclerView>(R.id.nativeAdContainer).visibility =
                        View.GONE
                }
            }
        )
    }

    private fun initViewModel() {
        // Because the fragment instance outlives a detach, a second onAttach would otherwise
        // register every observer twice.
        if (::pedometerHistoryViewModel.isInitialized) {
            return
        }

        // Scoped to this fragment's ViewModelStore, so the same view model is returned while the
        // fragment's store lives.
        pedometerHistoryViewModel = ViewModelProvider(this, viewModelFactory).get(
            PedometerHistoryViewModel::class.java
        )
        observeViewModel(pedometerHistoryViewModel)
    }

    private fun setUpViews() {
        // The history layout is shown only once onViewCreated reaches this step.
        requireView().findViewById<LinearLayout>(R.id.layoutStepHistory).visibility =
            View.VISIBLE

        // Both charts take the same configured primary color.
        requireView().findViewById<BarChartView>(R.id.barChartWeek)
            .setColor(pedometerConfig.stepHistoryPrimaryColor)

        requireView().findViewById<BarChartView>(R.id.barChartMonth)
            .setColor(pedometerConfig.stepHistoryPrimaryColor)

        requireView().findViewById<TextView>(R.id.title).text =
            getString(R.string.pop_pedometer_step_history_title)

        requireView().findViewById<TextView>(R.id.textRecent7DaysTitle).text =
            formatStepsLabel(7)

        requireView().findViewById<TextView>(R.id.textRecent30DaysTitle).text =
            formatStepsLabel(30)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            // Returns to the previous back-stack entry of the hosting activity.
            activity?.supportFragmentManager?.popBackStack()
        }

        requireView().findViewById<ImageView>(R.id.tutorialButton).setOnClickListener {
            activity?.let {
                // Hands the tutorial URL and the possibly null event session to the view model,
                // which opens the tutorial from the activity.
                pedometerHistoryViewModel.navigateToTutorial(
                    it,
                    pedometerConfig.tutorialUrl,
                    popEventSession
                )
            }
        }

        setUpViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Impression, click and reward events are received but change nothing on this screen.
     */
    override fun onImpressed(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    override fun onClicked(nativeAdView: NativeAdView, ad: NativeAd) {}

    override fun onRewardRequested(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    override fun onRewarded(
        nativeAdView: NativeAdView,
        ad: NativeAd,
        rewardResult: RewardResult?,
    ) {
    }

    /**
     * On participation, the adapter's list is replaced with just the participated ad, so the view
     * is rebuilt from it.
     */
    override fun onParticipated(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        pedometerAdAdapter.setAds(ArrayList<NativeAd>().apply {
            add(nativeAd)
        })
    }
}
