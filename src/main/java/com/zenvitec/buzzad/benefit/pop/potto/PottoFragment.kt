/*
 * Shows a screen that renders a row of daily status items from a `Potto` model and then shows
 * either a native ad or a placeholder with buttons, driven by a `PottoViewModel` scoped to the
 * host activity. `onAttach` injects dependencies, gets the view model and registers every LiveData
 * observer. `onCreateView` builds the ad holder and reads the event session, and `onViewCreated`
 * wires the buttons, hides every area and starts `fetchLotteryTicket`. When a drawable potto
 * arrives, the potto observer detaches itself and loads an ad. Clicking that ad calls `draw`, and
 * the drawn-number observer then shows a dialog and refreshes the status row by hand. Error
 * LiveData values are consumed once by setting them back to null.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoResultDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.setImageViewSaturation
import javax.inject.Inject

class PottoFragment : Fragment(), NativeAdView.OnNativeAdEventListener {

    /**
     * Created in `onCreateView` only when a context is present; it is bound on each delivered ad
     * and again when the ad is clicked.
     */
    private lateinit var pottoAdViewHolder: PottoAdViewHolder

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Read from the fragment arguments in `onCreateView`; while null, every tracked event is sent
     * with a null attribute map.
     */
    private var popEventSession: PopEventSession? = null

    private lateinit var pottoViewModel: PottoViewModel

    /**
     * Makes `notifyPottoStatus` fire at most once per fragment instance, even though
     * `updateDailyStatus` runs on every potto emission and after each draw.
     */
    private var pottoStatusNotified = false

    @Inject
    lateinit var popFeedbackHandler: PopFeedbackHandler

    @Inject
    lateinit var popEventTracker: PopEventTracker

    /**
     * Built by reflection in `initPlaceHolder`; `updatePlaceHolder` calls it without checking, so
     * it must be set before any potto update reaches the placeholder path.
     */
    private lateinit var placeHolder: PottoPlaceHolder

    /**
     * The `as?` cast leaves `popEventSession` null, rather than throwing, when the key is missing
     * or holds a different `Parcelable` type.
     */
    private fun loadEventSessionFromArguments() {
        this.arguments?.let {
            popEventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    /**
     * Picks one item's state. A null number gives `Drawable` if the item is drawable, otherwise
     * `Disabled("?")`. A set number gives `Disabled(number)` when the whole potto failed and
     * `Drawn(number)` otherwise. For example, number 7 with `failed` false gives `Drawn("7")`.
     * `index` must be within `potto.items`.
     */
    private fun getDailyStatus(potto: Potto, index: Int): PottoDailyStatusItemView.PottoDailyStatus {
        val item = potto.items[index]
        return if (item.number == null) {
            // Never participated
            if (item.drawable) {
                PottoDailyStatusItemView.PottoDailyStatus.Drawable
            } else {
                PottoDailyStatusItemView.PottoDailyStatus.Disabled(
                    "?"
                )
            }
        } else {
            if (potto.failed) {
                PottoDailyStatusItemView.PottoDailyStatus.Disabled(
                    item.number.toString()
                )
            } else {
                PottoDailyStatusItemView.PottoDailyStatus.Drawn(
                    item.number.toString()
                )
            }
        }
    }

    /**
     * Called once from `initViewModel`. The fragment is the lifecycle owner, so callbacks arrive
     * only while it is started, which comes after `onViewCreated`; that is why `requireView()` has
     * a view here.
     */
    private fun observeViewModel(pottoViewModel: PottoViewModel) {
        pottoViewModel.potto.observe(
            this,
            Observer { potto ->
                updateDailyStatus(potto)

                // `removeObservers(this)` drops this fragment's potto observer, so later potto
                // changes no longer reach it; the drawn-number observer redraws the status row
                // itself for that reason.
                if (potto.drawable) {
                    pottoViewModel.potto.removeObservers(this)
                    pottoViewModel.load()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.nativeAdContainer).visibility =
                        View.GONE

                    updatePlaceHolder(potto)
                }
            }
        )

        // Every delivered ad swaps the placeholder out for the ad container before binding.
        pottoViewModel.nativeAd.observe(
            this,
            Observer {
                requireView().findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.nativeAdContainer).visibility =
                    View.VISIBLE

                pottoAdViewHolder.bind(it)
            }
        )

        // `drawnNumber` is nullable, so without it no draw dialog is ever observed.
        pottoViewModel.drawnNumber?.observe(
            this,
            Observer {
                // Showing a dialog on a missing or finishing activity is skipped.
                activity?.apply {
                    if (!isFinishing) {
                        val fragment = PottoDrawnNumberDialogFragment.newInstance(it)
                        fragment.setDissmissListener(
                            object : PottoDrawnNumberDialogFragment.PottoDialogDissmissListner {
                                override fun onDismissed() {
                                    // On dismiss, if the potto is still drawable and the fragment
                                    // is still added, another ad is loaded and the draw-one-more
                                    // notice is shown.
                                    pottoViewModel.potto.value?.let {
                                        if (it.drawable && this@PottoFragment.isAdded) {
                                            pottoViewModel.load()

                                            popFeedbackHandler.notifyPottoDrawOneMore(
                                                this@apply,
                                                requireView().findViewById<CoordinatorLayout>(
                                                    R.id.snackbarLocation
                                                ),
                                                true
                                            )
                                        }
                                    }
                                }
                            }
                        )
                        fragment.show(
                            supportFragmentManager,
                            PottoDrawnNumberDialogFragment.TAG
                        )

                        popEventTracker.trackEvent(
                            PopEventTracker.EventType.POTTO_SHOW,
                            PopEventTracker.EventName.DRAW_DIALOG,
                            popEventSession?.buildAttributeMap()
                        )
                        // Update UI with new drawn number
                        pottoViewModel.potto.value?.let { newPotto ->
                            updateDailyStatus(newPotto)
                        }

                        // Switches the draw button to its participated image once a number is
                        // drawn.
                        requireView()
                            .findViewById<CtaView>(R.id.placeholderDrawButton)
                            .showRewardImage(CtaView.ImageType.Participated)
                    }
                }
            }
        )

        pottoViewModel.nativeAdError.observe(
            this,
            Observer {
                // Resetting the value to null on the next lines triggers this observer again, so
                // the null guard stops a loop and keeps the error handled once.
                if (it == null) {
                    return@Observer
                }

                pottoViewModel.nativeAdError.value = null

                // Falls back to the placeholder only when a potto is already known; otherwise the
                // layout stays as it was.
                pottoViewModel.potto.value?.let { potto ->
                    requireView().findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.nativeAdContainer).visibility =
                        View.GONE

                    updatePlaceHolder(potto)
                }
            }
        )

        pottoViewModel.pottoError.observe(
            this,
            Observer {
                if (it == null) {
                    return@Observer
                }

                pottoViewModel.pottoError.value = null

                // Unlike the ad error path, the placeholder is shown without `updatePlaceHolder`,
                // so its buttons keep their current state.
                requireView().findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.nativeAdContainer).visibility =
                    View.GONE

                context?.let {
                    Toast.makeText(
                        it,
                        it.getString(R.string.pop_potto_toast_get_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )

        pottoViewModel.drawPottoError.observe(
            this,
            Observer {
                if (it == null) {
                    return@Observer
                }
                // A draw failure only shows a toast and leaves the layout unchanged.
                pottoViewModel.drawPottoError.value = null

                context?.let {
                    Toast.makeText(
                        it,
                        it.getString(R.string.pop_potto_toast_draw_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )
    }

    /**
     * Rebuilds the status row from scratch, clearing it and then adding one view per item, so
     * repeated calls do not pile up views. It returns early when the fragment is detached.
     */
    private fun updateDailyStatus(potto: Potto) {
        val context = context ?: return
        requireView().findViewById<LinearLayout>(R.id.dailyStatusItemsContainer).removeAllViews()
        potto.items.forEachIndexed { index, pottoItem ->
            val statusItemView = PottoDailyStatusItemView(context).apply {
                date = pottoItem.date
                isEnabled = !potto.failed
                dailyStatus = getDailyStatus(potto, index)
            }
            requireView().findViewById<LinearLayout>(R.id.dailyStatusItemsContainer).addView(
                statusItemView
            )
        }

        // A saturation of 0 greys the background for a failed potto, and 1 restores full colour.
        if (potto.failed) {
            setImageViewSaturation(requireView().findViewById<ImageView>(R.id.pottoBackground), 0F)
        } else {
            setImageViewSaturation(requireView().findViewById<ImageView>(R.id.pottoBackground), 1F)
        }

        // The status notice is shown only for a drawable potto and only the first time.
        if (potto.drawable && !pottoStatusNotified) {
            popFeedbackHandler.notifyPottoStatus(
                context,
                requireView().findViewById<CoordinatorLayout>(R.id.snackbarLocation),
                isAdded
            )
            pottoStatusNotified = true
        }
    }

    /**
     * Sets the title from the view model's resource id and instantiates the view model's
     * placeholder class through `Class.newInstance`, which needs a public no-argument constructor.
     */
    private fun initPlaceHolder() {
        context?.let { context ->
            requireView()
                .findViewById<TextView>(R.id.title).text = context.getString(
                pottoViewModel.titleResId
            )

            placeHolder = pottoViewModel.placeHolderClass.newInstance()

            requireView().findViewById<FrameLayout>(R.id.placeholderCustomContainer)
                .addView(placeHolder.getView(context))
        }
    }

    /**
     * Branch order matters: `failed` wins over `lastDay`, which wins over `drawable`. For example,
     * `failed` true with `lastDay` true takes the first branch and shows the result button with a
     * FAILED or NEVER_PARTICIPATED placeholder.
     */
    private fun updatePlaceHolder(potto: Potto) {
        when {
            potto.failed -> {
                requireView()
                    .findViewById<CtaView>(R.id.placeholderDrawButton)
                    .visibility = View.GONE

                // Zero drawn numbers means the user never took part, so NEVER_PARTICIPATED is
                // shown instead of FAILED.
                if (potto.drawnNumberSize() == 0) {
                    placeHolder.updateView(PottoPlaceHolder.State.NEVER_PARTICIPATED)
                } else {
                    placeHolder.updateView(PottoPlaceHolder.State.FAILED)
                }

                if (potto.lastDay) {
                    requireView()
                        .findViewById<CtaView>(R.id.placeholderButton)
                        .visibility = View.VISIBLE
                    requireView().findViewById<CtaView>(R.id.placeholderButton)
                        .setRewardText(
                            context?.getString(
                                R.string.pop_potto_button_result
                            )
                        )
                } else {
                    requireView()
                        .findViewById<CtaView>(R.id.placeholderButton)
                        .visibility = View.GONE
                }
            }
            // On the last day of a potto that has not failed, the result button replaces the draw
            // button.
            potto.lastDay -> {
                placeHolder.updateView(PottoPlaceHolder.State.LAST_DAY)

                requireView()
                    .findViewById<CtaView>(R.id.placeholderDrawButton)
                    .visibility = View.GONE
                requireView()
                    .findViewById<CtaView>(R.id.placeholderButton)
                    .visibility = View.VISIBLE
                requireView().findViewById<CtaView>(R.id.placeholderButton).setRewardText(context?.getString(R.string.pop_potto_button_result))
            }
            // The draw button is reset to its default image here, undoing the participated image
            // set after a previous draw.
            potto.drawable -> {
                placeHolder.updateView(PottoPlaceHolder.State.DRAWABLE)

                requireView().findViewById<CtaView>(R.id.placeholderDrawButton).visibility =
                    View.VISIBLE
                requireView().findViewById<CtaView>(R.id.placeholderButton).visibility = View.GONE
                requireView().findViewById<CtaView>(R.id.placeholderDrawButton).setRewardText(
                    context?.getString(
                        R.string.pop_potto_button
                    )
                )

                requireView()
                    .findViewById<CtaView>(R.id.placeholderDrawButton)
                    .showRewardImage(CtaView.ImageType.Default)
            }
            else -> {
                // Reached when the potto is neither failed, nor on its last day, nor drawable;
                // both buttons are hidden.
                placeHolder.updateView(PottoPlaceHolder.State.ALREADY_DRAWN)

                requireView()
                    .findViewById<CtaView>(R.id.placeholderDrawButton)
                    .visibility = View.GONE
                requireView()
                    .findViewById<CtaView>(R.id.placeholderButton)
                    .visibility = View.GONE
            }
        }
    }

    /**
     * `onAttach` can run again for the same instance, and this guard stops observers from being
     * registered twice.
     */
    private fun initViewModel() {
        if (this::pottoViewModel.isInitialized) {
            return
        }

        // The view model store is the activity, so the instance is shared with anything else in
        // that activity using the same factory and class, and it outlives this fragment.
        val viewModelStoreOwner = activity as ViewModelStoreOwner
        pottoViewModel = ViewModelProvider(viewModelStoreOwner, viewModelFactory)[PottoViewModel::class.java]
        observeViewModel(pottoViewModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection is skipped when a previous attach has already filled the fields.
        if (!this::viewModelFactory.isInitialized) {
            BuzzAdPopInternal.getPottoComponent().inject(this)
        }

        initViewModel()
    }

    /**
     * A click on the ad rebinds it and calls `draw` with 2000L, whereas the placeholder draw
     * button calls `draw()` with no argument.
     */
    override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
        pottoAdViewHolder.bind(nativeAd)

        pottoViewModel.draw(2000L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with `attachToRoot` false, because the fragment manager adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.potto_fragment, container, false)

        context?.let {
            pottoAdViewHolder = PottoAdViewHolder(it).apply {
                setOnNativeAdListener(this@PottoFragment)
            }

            view.findViewById<ViewGroup>(R.id.nativeAdContainer)
                .addView(pottoAdViewHolder.view)
        }

        // Loaded here, before any click handler or observer that reads the session can fire.
        loadEventSessionFromArguments()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Depends on `pottoViewModel`, which `onAttach` has already set.
        initPlaceHolder()

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        requireView().findViewById<ImageView>(R.id.tutorialButton).apply {
            setOnClickListener {
                activity?.let {
                    pottoViewModel.navigateToTutorial(it, popEventSession)
                }
                popEventTracker.trackEvent(
                    PopEventTracker.EventType.POTTO_CLICK,
                    PopEventTracker.EventName.TUTORIAL,
                    popEventSession?.buildAttributeMap()
                )
            }
        }

        // Everything in this block, including the initial fetch, runs only when a context is
        // available.
        context?.let { context ->

            requireView().findViewById<CtaView>(R.id.placeholderButton).setRewardImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.benefit_pop_ic_potto_ball
                ),
                ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball)
            )

            // The result button uses the same ball image for both image slots, so its look does
            // not change with the image type.
            requireView().findViewById<CtaView>(R.id.placeholderButton)
                .showRewardImage(CtaView.ImageType.Default)

            requireView().findViewById<CtaView>(R.id.placeholderButton).setOnClickListener {

                // Picks the dialog type: `win` gives WIN; otherwise null or empty `winningNumbers`
                // gives DRAWING, and any numbers give LOSE. For example, `win` false with numbers
                // [3, 9] shows LOSE.
                pottoViewModel.potto.value?.let { potto ->
                    activity?.let { activity ->
                        if (activity.isFinishing) {
                            return@setOnClickListener
                        }

                        val type = when {
                            potto.win ->
                                PottoResultDialogFragment.PottoResultType.WIN
                            potto.winningNumbers.isNullOrEmpty() ->
                                PottoResultDialogFragment.PottoResultType.DRAWING
                            else ->
                                PottoResultDialogFragment.PottoResultType.LOSE
                        }

                        PottoResultDialogFragment.newInstance(
                            type,
                            resultNumbers = potto.winningNumbers ?: arrayListOf(),
                            isComplete = potto.complete
                        ).show(activity.supportFragmentManager, PottoResultDialogFragment.TAG)

                        // Only `win` is checked here, so the DRAWING dialog is also tracked as
                        // LOSE_DIALOG.
                        if (potto.win) {
                            popEventTracker.trackEvent(
                                PopEventTracker.EventType.POTTO_SHOW,
                                PopEventTracker.EventName.WIN_DIALOG,
                                popEventSession?.buildAttributeMap()
                            )
                        } else {
                            popEventTracker.trackEvent(
                                PopEventTracker.EventType.POTTO_SHOW,
                                PopEventTracker.EventName.LOSE_DIALOG,
                                popEventSession?.buildAttributeMap()
                            )
                        }
                    }
                }
            }

            requireView().findViewById<CtaView>(R.id.placeholderDrawButton).setRewardImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.benefit_pop_ic_potto_ball
                ),
                ContextCompat.getDrawable(context, R.drawable.bz_ic_checked_circle)
            )

            requireView().findViewById<CtaView>(R.id.placeholderDrawButton)
                .showRewardImage(CtaView.ImageType.Default)

            // Draws only for a drawable potto; otherwise the user gets an already-drew toast.
            requireView().findViewById<CtaView>(R.id.placeholderDrawButton).setOnClickListener {
                pottoViewModel.potto.value?.let {
                    if (it.drawable) {
                        pottoViewModel.draw()
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.pop_potto_toast_already_drew),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            // Starting state: greyed background and every area and button hidden until the first
            // potto emission picks what to show.
            setImageViewSaturation(requireView().findViewById<ImageView>(R.id.pottoBackground), 0F)

            requireView().findViewById<FrameLayout>(R.id.nativeAdContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.placeholderLayout).visibility = View.GONE
            requireView().findViewById<CtaView>(R.id.placeholderDrawButton).visibility = View.GONE
            requireView().findViewById<CtaView>(R.id.placeholderButton).visibility = View.GONE

            // The fetch result reaches the potto observer, which decides between loading an ad and
            // showing the placeholder.
            pottoViewModel.fetchLotteryTicket()
            pottoViewModel.savePottoOpen()
        }
    }

    /**
     * Only calls super; the observers stay tied to the fragment lifecycle, not the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Of the ad listener callbacks, only `onClicked` does anything; impression, participation and
     * reward events are ignored.
     */
    override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
    }

    override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
    }

    override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {
    }

    companion object {
        /**
         * Argument key for the event session; `newInstance` sets no arguments, so a caller must
         * add this key for events to carry session attributes.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance(): PottoFragment {
            return PottoFragment()
        }
    }
}
