/*
 * Runs the pedometer screen inside PopContentActivity. A switch turns step tracking on or off, and
 * the screen swaps between an intro description and a dashboard with step count, milestone
 * progress views and a native ad. onAttach injects dependencies, creates the view model and
 * registers every LiveData observer. onCreateView builds the ad adapter and restores the event
 * session, and onViewCreated builds the progress views and syncs the switch. Turning the switch on
 * first passes through the ACTIVITY_RECOGNITION permission check on Android Q and later, so
 * activation happens either at once or later in onRequestPermissionsResult.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.extension.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject

/**
 * Of the NativeAdView callbacks implemented here, only onParticipated does anything; the others
 * are empty.
 */
class PedometerFragment : Fragment(), NativeAdView.OnNativeAdEventListener {
    val TAG: String = "PedometerFragment"

    /**
     * Injected in onAttach through the pedometer component, so none of the injected fields may be
     * read before onAttach.
     */
    @Inject
    lateinit var pedometerConfig: PedometerConfig

    @Inject
    lateinit var popConfig: PopConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned once by initViewModel; that method's guard keeps a second onAttach from fetching it
     * again.
     */
    lateinit var pedometerViewModel: PedometerViewModel
    private lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>

    /**
     * Stays null when the fragment has no arguments, and then events are tracked with null
     * attributes.
     */
    private var popEventSession: PopEventSession? = null

    /**
     * Each getter calls findViewById on every access through requireView, so these throw before
     * onCreateView has returned or after the view is destroyed.
     */
    private val backButton: View get() = requireView().findViewById(R.id.backButton)
    private val tutorialButton: View get() = requireView().findViewById(R.id.tutorialButton)
    private val switchPedometer: SwitchCompat get() = requireView().findViewById(R.id.switchPedometer)
    private val title: TextView get() = requireView().findViewById(R.id.title)
    private val imagePedometerIntro: ImageView get() = requireView().findViewById(R.id.imagePedometerIntro)
    private val textPedometerIntroTitle: TextView get() = requireView().findViewById(R.id.textPedometerIntroTitle)
    private val textPedometerIntroDescription: TextView get() = requireView().findViewById(R.id.textPedometerIntroDescription)
    private val textStepCount: TextView get() = requireView().findViewById(R.id.textStepCount)
    private val nativeAdContainer: RecyclerView get() = requireView().findViewById(R.id.nativeAdContainer)
    private val layoutPedometerProgress: LinearLayout get() = requireView().findViewById(R.id.layoutPedometerProgress)
    private val layoutPedometerDescription: View get() = requireView().findViewById(R.id.layoutPedometerDescription)
    private val layoutPedometerDashboard: View get() = requireView().findViewById(R.id.layoutPedometerDashboard)

    companion object {
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment.EXTRA_POP_EVENT_SESSION"

        // Matched in onRequestPermissionsResult; any other request code goes to the superclass.
        private const val REQUEST_ACTIVITY_RECOGNITION = 2000

        @JvmStatic
        fun newInstance(): PedometerFragment {
            return PedometerFragment()
        }
    }

    /**
     * The safe cast leaves popEventSession null when the stored parcelable is missing or of
     * another type.
     */
    private fun restorePopEventSession() {
        arguments?.run {
            popEventSession = getParcelable(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    /**
     * The check throws IllegalStateException when the host is not a PopContentActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        check(activity is PopContentActivity) {
            "Activity is not PopContentActivity"
        }

        // Injection must come before initViewModel, which needs viewModelFactory.
        BuzzAdPopInternal.getPedometerComponent().inject(this)
        initViewModel()

        // The pedometer state is cleared on every attach, and an ad is preloaded only when
        // tracking is already on.
        pedometerViewModel.clearPedometerState()
        if (pedometerViewModel.isActivated) {
            pedometerViewModel.loadAd()
        }
    }

    /**
     * pedometerAdAdapter is assigned only inside the context block, and the nativeAd observer and
     * onParticipated depend on that assignment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.benefit_pop_pedometer_fragment, container, false)

        context?.let { context ->
            pedometerAdAdapter = popConfig.buildFeedConfig(context).buildAdsAdapter()
            pedometerAdAdapter.setOnNativeAdEventListener(this)

            // Uses the inflated view directly because requireView does not return it until
            // onCreateView has returned.
            view.findViewById<RecyclerView>(R.id.nativeAdContainer).apply {
                adapter = pedometerAdAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }

        // Restored here, before onViewCreated, because initSwitchState and the switch listener
        // read popEventSession.
        restorePopEventSession()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        tutorialButton.setOnClickListener {
            activity?.let {
                pedometerViewModel.navigateToTutorial(it, pedometerConfig.getTutorialUrl(), popEventSession)
            }
        }

        // The new view has no progress children yet, so this goes down the init path; a missing
        // step value counts as 0.
        updateProgressViews(pedometerViewModel.milestoneList, pedometerViewModel.step.value ?: 0)
        bindIntroViews()
        initSwitchState()

        // A click listener is used rather than a checked-change listener, so setting isChecked in
        // code (dialog cancel, permission denial) does not run this again. When
        // requestPermissionIfNeeded returns true, activation waits for the permission result.
        switchPedometer.setOnClickListener {
            if (switchPedometer.isChecked) {
                if (!requestPermissionIfNeeded()) {
                    pedometerViewModel.trackEvent(PopEventTracker.EventType.PEDOMETER_ENABLE, PopEventTracker.EventName.PEDOMETER, popEventSession?.buildAttributeMap())
                    setDashboardVisible(true)
                    pedometerViewModel.activate()
                    pedometerViewModel.loadAd()
                }
            } else {
                showDeactivateDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fills the intro texts and image from pedometerConfig and hides the switch when
     * isPedometerPop is true.
     */
    private fun bindIntroViews() {
        title.text = pedometerConfig.getToolbarTitle()
        imagePedometerIntro.setImageResource(pedometerConfig.getIntroImageResId())
        textPedometerIntroTitle.text = pedometerConfig.getIntroTitle()
        textPedometerIntroDescription.text = pedometerConfig.getIntroDescription()

        context?.let { context ->
            tintSwitch(context, switchPedometer)
        }

        switchPedometer.visibility = if (pedometerViewModel.isPedometerPop) View.GONE else View.VISIBLE
    }

    /**
     * The track colors keep the RGB of the thumb-active and track-inactive colors with alpha 77 of
     * 255. For example, a thumb-active color 0xFF2196F3 gives a checked track of 0x4D2196F3.
     */
    private fun tintSwitch(context: Context, switchCompat: SwitchCompat) {
        val activatedChecked = Color.argb(77, Color.red(pedometerConfig.getSwitchThumbActiveColor()), Color.green(pedometerConfig.getSwitchThumbActiveColor()), Color.blue(pedometerConfig.getSwitchThumbActiveColor()))
        val activatedTrack = Color.argb(77, Color.red(pedometerConfig.getSwitchTrackInactiveColor()), Color.green(pedometerConfig.getSwitchTrackInactiveColor()), Color.blue(pedometerConfig.getSwitchTrackInactiveColor()))

        // ColorStateList takes the first entry that matches, so the state_checked entry must come
        // before the empty array, which matches every state.
        DrawableCompat.setTintList(
            switchCompat.thumbDrawable,
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    pedometerConfig.getSwitchThumbActiveColor(),
                    pedometerConfig.getSwitchThumbInactiveColor()
                )
            )
        )

        DrawableCompat.setTintList(
            switchCompat.trackDrawable,
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    activatedChecked,
                    activatedTrack
                )
            )
        )
    }

    /**
     * The cast throws for anything but a PedometerProgressView; only progress views get this
     * listener. REWARD_AVAILABLE claims the reward, IN_PROGRESS shows the sheet with the current
     * steps, and any other state does nothing.
     */
    private fun onMilestoneClicked(it: View?) {
        val progressView = it as PedometerProgressView
        when (progressView.state) {
            PedometerProgressView.ProgressState.REWARD_AVAILABLE -> {
                pedometerViewModel.requestReward()
            }
            PedometerProgressView.ProgressState.IN_PROGRESS -> {
                showRewardBottomSheet(pedometerViewModel.step.value ?: 0, progressView.milestone)
            }
            else -> {}
        }
    }

    /**
     * Called once from initViewModel during onAttach. The fragment, not its view, is the lifecycle
     * owner, so the callbacks arrive only while the fragment is at least started, and by then the
     * view exists.
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModel(viewModel: PedometerViewModel) {
        viewModel.apply {
            step.observe(this@PedometerFragment, { steps ->
                BuzzLog.d(TAG, "step = " + steps.toFormattedNumberString())
                textStepCount.text = getStepsText(steps)

                // A step change only refreshes existing progress views and never rebuilds them; if
                // their count differs from the milestone list, the refresh is skipped.
                refreshProgressViews(milestoneList, steps)
            })

            milestones.observe(this@PedometerFragment, { milestones ->
                BuzzLog.d(TAG, "milestones")
                // A new milestone list builds the progress views when none exist, and otherwise
                // refreshes them.
                updateProgressViews(milestones, step.value ?: 0)
            })

            showRequestRewardSuccessBottomSheet.observe(this@PedometerFragment, { milestone ->
                refreshProgressViews(milestoneList, step.value ?: 0)
                showRewardBottomSheet(step.value ?: 0, milestone)
            })

            showRequestRewardErrorToast.observe(this@PedometerFragment, {
                showToast(R.string.pop_pedometer_toast_error)
            })

            nativeAd.observe(this@PedometerFragment, { ad ->
                nativeAdContainer.visibility = View.VISIBLE
                pedometerAdAdapter.setAds(arrayListOf(ad))
            })

            // A null error value is ignored, so the ad container stays as it is.
            nativeAdError.observe(this@PedometerFragment, { it ?: return@observe
                nativeAdContainer.visibility = View.GONE
            })

            activationFailure.observe(this@PedometerFragment, {
                setDashboardVisible(false)
            })

            // The interstitial opens only when the value is true and popConfig has a non-empty
            // pedometerIntroUnitId; a null pedometerConfig shows nothing.
            showIntroInterstitialAd.observe(this@PedometerFragment, { dialogShowed ->
                popConfig.pedometerConfig?.pedometerIntroUnitId?.takeIf { it.isNotEmpty() }?.let { unitId ->
                    if (dialogShowed) {
                        showIntroInterstitialAd(unitId)
                    }
                }
            })
        }
    }

    /**
     * Starts FeedInterstitialDialog as an activity with the unit id, marked as not an exit ad and
     * without a transition animation.
     */
    private fun showIntroInterstitialAd(unitId: String) {
        context?.let {
            val intent = Intent(it, FeedInterstitialDialog::class.java)
            intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId)
            intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            it.startActivity(intent)
        }
    }

    private fun getStepsText(steps: Long): String {
        // The thousands formatting comes from toFormattedNumberString, and the unit wording comes
        // from the localized format string.
        val stepUnitFormat = getString(R.string.pop_pedometer_steps_unit_formatted)
        return String.format(stepUnitFormat, steps.toFormattedNumberString())
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. With density 2.625, 12dp gives
        // 31.5 + 0.5 = 32 and 80dp gives 210.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Rebuilds the layout with one progress view per milestone in list order. refreshProgressViews
     * relies on child index i matching milestones[i].
     */
    private fun initPedometerProgressViews(milestones: List<Milestone>?, steps: Long) {
        val context = context
        if (milestones == null || context == null) {
            BuzzLog.w(TAG, "initPedometerProgressView failure: invalid milestones")
            return
        }

        layoutPedometerProgress.removeAllViews()

        for (milestone in milestones) {
            val progressView = PedometerProgressView(context)
            progressView.milestone = milestone

            layoutPedometerProgress.addView(progressView)
            // The cast works only after addView, because LinearLayout gives the child its own
            // LayoutParams when the view is added.
            val layoutParams = progressView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = dpToPx(context, 80f)
            layoutParams.topMargin = dpToPx(context, 12f)

            // toInt truncates step counts beyond the Int range.
            progressView.count = steps.toInt()

            progressView.setProgressColor(pedometerConfig.getMilestoneProgressColor(), pedometerConfig.getMilestoneProgressGuideColor())
            pedometerConfig.getMilestoneRewardIconResId()?.let {
                progressView.setMilestoneRewardIcon(it)
            }

            progressView.setOnClickListener {
                onMilestoneClicked(it)
            }

            progressView.setRewardAvailableTextColor(pedometerConfig.getRewardAvailableTextColor())
            progressView.setRewardAvailableBackground(pedometerConfig.getRewardAvailableBackgroundResId())
        }
    }

    /**
     * Picks the path by child count. With no children the views are built. With 3 children and 3
     * milestones they are refreshed. With 3 children and 4 milestones the refresh rejects the list
     * and nothing is rebuilt.
     */
    private fun updateProgressViews(milestones: List<Milestone>?, steps: Long) {
        if (layoutPedometerProgress.childCount <= 0) {
            initPedometerProgressViews(milestones, steps)
        } else {
            refreshProgressViews(milestones, steps)
        }
    }

    /**
     * Updates existing views in place and leaves them untouched when the list is null or its size
     * differs from the child count.
     */
    private fun refreshProgressViews(milestones: List<Milestone>?, steps: Long) {
        if (milestones == null || milestones.size != layoutPedometerProgress.childCount) {
            BuzzLog.w(TAG, "updatePedometerProgressView failure: invalid milestones")
            return
        }

        for (i in 0 until layoutPedometerProgress.childCount) {
            (layoutPedometerProgress.getChildAt(i) as PedometerProgressView).let { progressView ->
                progressView.count = steps.toInt()
                progressView.milestone = milestones[i]
            }
        }
    }

    private fun showDashboardLayout() {
        layoutPedometerDescription.visibility = View.GONE
        layoutPedometerDashboard.visibility = View.VISIBLE
    }

    /**
     * The ad container is hidden too, so no ad shows while tracking is off; a later nativeAd value
     * shows it again.
     */
    private fun showDescriptionLayout() {
        layoutPedometerDescription.visibility = View.VISIBLE
        layoutPedometerDashboard.visibility = View.GONE
        nativeAdContainer.visibility = View.GONE
    }

    /**
     * The tap has already unchecked the switch. The positive button confirms the deactivation, and
     * cancelling with back or a tap outside re-checks the switch. Attributes are captured when the
     * dialog is built, not when the button is pressed.
     */
    private fun showDeactivateDialog() {
        activity?.let {
            if (!it.isFinishing) {
                val attributes = popEventSession?.buildAttributeMap()
                AlertDialog.Builder(it)
                    .setMessage(R.string.pop_pedometer_dialog_deactivate)
                    .setPositiveButton(R.string.pop_pedometer_dialog_button) { _, _ ->
                        pedometerViewModel.trackEvent(PopEventTracker.EventType.PEDOMETER_DISABLE, PopEventTracker.EventName.PEDOMETER, attributes)
                        setDashboardVisible(false)
                        pedometerViewModel.deactivate()
                    }
                    .setCancelable(true)
                    .setOnCancelListener { switchPedometer.isChecked = true }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Does nothing while the activity is finishing.
     */
    private fun showRewardBottomSheet(currentSteps: Long, milestone: Milestone?) {
        activity?.run {
            if (this.isFinishing) return@run

            val fragmentTransaction = this.supportFragmentManager.beginTransaction()
            // A sheet already shown under the same tag is removed in the same transaction, so at
            // most one reward sheet is shown.
            val existingFragment = this.supportFragmentManager.findFragmentByTag(PedometerRewardBottomSheet.TAG)

            existingFragment?.let {
                fragmentTransaction.remove(it)
            }

            // Adding to the back stack makes a back press pop the transaction and dismiss the
            // sheet.
            fragmentTransaction.addToBackStack(null)

            val dialogFragment = PedometerRewardBottomSheet.newInstance(currentSteps, milestone)
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialog)
            dialogFragment.show(fragmentTransaction, PedometerRewardBottomSheet.TAG)
        }
    }

    /**
     * When a rationale is due, the explanation dialog comes first and OK sends the request, while
     * cancelling unchecks the switch. The fragment's requestPermissions routes the result to this
     * fragment's onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun requestActivityRecognitionPermission(activity: Activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACTIVITY_RECOGNITION)) {
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.pop_pedometer_dialog_permission_title)
                    .setMessage(R.string.pop_pedometer_dialog_permission_description)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), REQUEST_ACTIVITY_RECOGNITION)
                    }
                    .setOnCancelListener {
                        switchPedometer.isChecked = false
                    }
                    .show()
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), REQUEST_ACTIVITY_RECOGNITION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_ACTIVITY_RECOGNITION -> {
                // An empty result array, as when the request is interrupted, counts as a denial
                // and unchecks the switch. A grant runs the same steps as the direct path in the
                // switch listener, but tracks the event without session attributes.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pedometerViewModel.trackEvent(PopEventTracker.EventType.PEDOMETER_ENABLE, PopEventTracker.EventName.PEDOMETER)
                    setDashboardVisible(true)
                    pedometerViewModel.activate()
                    pedometerViewModel.loadAd()
                } else {
                    switchPedometer.isChecked = false
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The guard stops a second onAttach on the same instance from registering every observer
     * again. The provider is scoped to this fragment, so the view model lives as long as the
     * fragment does.
     */
    private fun initViewModel() {
        if (::pedometerViewModel.isInitialized) return
        pedometerViewModel = ViewModelProvider(this, viewModelFactory).get(PedometerViewModel::class.java)
        observeViewModel(pedometerViewModel)
    }

    /**
     * The switch is set from the stored activation state before the event is tracked. The
     * screen-shown event is named after the main screen when active and after the intro otherwise.
     */
    private fun initSwitchState() {
        switchPedometer.isChecked = pedometerViewModel.isActivated

        val attributes = popEventSession?.buildAttributeMap()
        if (switchPedometer.isChecked) {
            pedometerViewModel.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.PEDOMETER_MAIN, attributes)
        } else {
            pedometerViewModel.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.PEDOMETER_INTRO, attributes)
        }

        setDashboardVisible(switchPedometer.isChecked)
    }

    /**
     * Returns true only when a permission request was started, that is, on Q or later with the
     * permission not granted and an activity present. Below Q the permission is not requested at
     * runtime, so the result is false and the caller activates at once.
     */
    private fun requestPermissionIfNeeded(): Boolean {
        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(it, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                requestActivityRecognitionPermission(it)
                return true
            }
        }
        return false
    }

    private fun showToast(strId: Int) {
        Toast.makeText(context, strId, Toast.LENGTH_SHORT).show()
    }

    override fun onImpressed(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    override fun onClicked(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    override fun onRewardRequested(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    /**
     * Replaces the adapter's list with the participated ad so its view is bound again.
     */
    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        pedometerAdAdapter.setAds(arrayListOf(nativeAd))
    }

    override fun onRewarded(nativeAdView: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {}

    /**
     * true shows the dashboard, and false shows the description and hides the ad container.
     */
    private fun setDashboardVisible(visible: Boolean) {
        if (visible) {
            showDashboardLayout()
        } else {
            showDescriptionLayout()
        }
    }
}
