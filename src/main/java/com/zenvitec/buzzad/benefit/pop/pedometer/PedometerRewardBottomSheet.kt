/*
 * A full-screen dialog fragment that tells the user how close they are to a pedometer milestone,
 * with a native ad below the message. newInstance packs the current step count and an optional
 * milestone into arguments, onCreate reads them back, and onViewCreated compares the two to choose
 * success or in-progress text and image saturation. For the ad, onAttach injects dependencies,
 * builds the ViewModel and starts a load; LiveData observers then bind the ad into the holder
 * built in onCreateView, or hide the container on error. Injection must come before initViewModel,
 * and the holder and view must exist before the observers fire.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopNativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.setImageViewSaturation
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.pedometer.model.Milestone
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject

class PedometerRewardBottomSheet : DialogFragment(), NativeAdView.OnNativeAdEventListener {
    /**
     * Set only in onCreateView when context is non-null; the ad observer and onParticipated both
     * depend on it.
     */
    private lateinit var pedometerAdViewHolder: DefaultPopNativeAdViewHolder
    private var step: Long = 0L
    private var milestone: Milestone? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var pedometerConfig: PedometerConfig
    lateinit var viewModel: PedometerRewardBottomSheetViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The null-safe chain skips these window settings when the fragment has no dialog.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with IllegalStateException before injection when the host is any other activity.
        check(activity is PopContentActivity) { "Activity is not PopContentActivity" }
        // Must precede initViewModel, which reads the lateinit viewModelFactory.
        BuzzAdPopInternal.getPedometerComponent().inject(this)
        initViewModel()
        // Runs on every attach; initViewModel may return early, but a new load still starts.
        viewModel.loadAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when arguments are missing.
        step = arguments?.getLong(KEY_STEP) ?: 0
        // Stays null when newInstance was given no milestone, and then onViewCreated leaves title
        // and description as the layout set them.
        milestone = arguments?.getParcelable(KEY_MILESTONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.benefit_pop_pedometer_reward_bottom_sheet, container, false)
        // Without a context the holder is never created, and the container gets no ad view.
        context?.let {
            pedometerAdViewHolder = DefaultPopNativeAdViewHolder(it)
            pedometerAdViewHolder.setOnNativeAdListener(this)
            view.findViewById<ViewGroup>(R.id.nativeAdContainer).addView(pedometerAdViewHolder.view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindImage()
        milestone?.run {
            // Inside run, this.step is the milestone's target and the qualified step is the user's
            // count; with 3200 walked toward 5000 the in-progress text receives 1800, while at
            // 5000 or more the success text receives the milestone's point.
            if (this@PedometerRewardBottomSheet.step >= this.step) {
                textPedometerRewardTitle.text =
                    getString(R.string.pop_pedometer_dialog_success)
                textPedometerRewardDescription.text =
                    String.format(pedometerConfig.bottomSheetSuccessString, this.point.toString())
                imagePedometerReward.setImageViewSaturation(1f)
            } else {
                textPedometerRewardTitle.text =
                    getString(R.string.pop_pedometer_dialog_todo)
                textPedometerRewardDescription.text =
                    String.format( pedometerConfig.bottomSheetInProgressString, this.step - this@PedometerRewardBottomSheet.step)
                imagePedometerReward.setImageViewSaturation(0f)
            }
        }
        closeButton.setOnClickListener {
            // The state-loss variant avoids an exception when the dismiss happens after the
            // fragment's state was saved.
            dismissAllowingStateLoss()
        }
        // A tap anywhere on the root closes the sheet as well, not only the close button.
        rootView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}

    override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {}

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        // Rebinds the same ad so the holder shows its state after participation.
        pedometerAdViewHolder.bind(nativeAd);
    }

    override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}

    override fun onRewarded(
        view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult?
    ) {}

    private fun initViewModel() {
        // A second attach keeps the existing ViewModel and adds no duplicate observers.
        if (this::viewModel.isInitialized) return
        viewModel = ViewModelProvider(this, viewModelFactory).get(PedometerRewardBottomSheetViewModel::class.java)
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: PedometerRewardBottomSheetViewModel) {
        // The fragment is the lifecycle owner, so values arrive only once it is started, after
        // onCreateView has built the holder and requireView can succeed.
        viewModel.getNativeAd().observe(this@PedometerRewardBottomSheet) {
            nativeAdContainer.visibility = View.VISIBLE
            pedometerAdViewHolder.bind(it)
        }

        viewModel.getNativeAdError().observe(this@PedometerRewardBottomSheet) {
            if (it == null) return@observe
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            nativeAdContainer.visibility = View.INVISIBLE
        }
    }

    private fun bindImage() {
        imagePedometerReward.setImageResource(pedometerConfig.bottomSheetImageResId)
    }

    /**
     * Each getter calls requireView, which throws before onCreateView or after the view is
     * destroyed.
     */
    private val nativeAdContainer: ViewGroup get() = requireView().findViewById(R.id.nativeAdContainer)
    private val textPedometerRewardTitle: TextView get() = requireView().findViewById(R.id.textPedometerRewardTitle)
    private val textPedometerRewardDescription: TextView get() = requireView().findViewById(R.id.textPedometerRewardDescription)
    private val imagePedometerReward: ImageView get() = requireView().findViewById(R.id.imagePedometerReward)
    private val closeButton: View get() = requireView().findViewById(R.id.closeButton)
    private val rootView: View get() = requireView().findViewById(R.id.rootView)

    companion object {
        val TAG = "PedometerRewardBottomSheet"
        val KEY_STEP = "KEY_STEP"
        val KEY_MILESTONE = "KEY_MILESTONE"

        @JvmStatic
        fun newInstance(step: Long, milestone: Milestone?): PedometerRewardBottomSheet = PedometerRewardBottomSheet().apply {
            val args = Bundle()
            args.putLong(KEY_STEP, step)
            // A null milestone leaves the key absent, which getParcelable reads back as null.
            milestone?.let {
                args.putParcelable(KEY_MILESTONE, it)
            }
            this.arguments = args
        }
    }
}
