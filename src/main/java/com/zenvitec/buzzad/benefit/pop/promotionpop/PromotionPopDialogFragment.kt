/*
 * Shows a bottom sheet that promotes the pop feature for one unit id and starts the overlay
 * permission flow when its button is pressed. init sets unitId and popName, and onCreate restores
 * them and takes the view model from the host activity. onCreateDialog builds a sheet that opens
 * expanded, and onViewCreated creates BuzzAdPop and the tracker, logs a show event and wires the
 * button. The button sets enablePopPressed, whose observer logs a click and calls
 * requestPermissionWithDialog before the handler dismisses the sheet. Dismissal, continue and
 * cancel are all reported to the shared view model, which the host watches to decide when to
 * finish.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventName
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventType
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.eldavik.hover.overlay.OverlaySettingsIntent

class PromotionPopDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "PromotionPopDialogFragment"
        const val REQUEST_CODE_SHOW_POP = 100
    }

    /**
     * A string resource id handed to the permission config builder; it stays 0 until init runs.
     */
    private var popName: Int = 0
    private var unitId: String = ""
    private lateinit var viewModel: PromotionPopViewModel
    private lateinit var buzzAdPop: BuzzAdPop
    private lateinit var popEventTracker: PopEventTracker

    override fun getTheme(): Int {
        return R.style.RoundCornerBottomSheetDialog
    }

    /**
     * Must be called before show(); unitId and popName are plain fields, not arguments, and are
     * carried across recreation through the saved instance state.
     */
    @JvmOverloads
    fun init(unitId: String, popName: Int = R.string.bz_pop_in_app_pop_pop_name) {
        this.popName = popName
        this.unitId = unitId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BuzzLog.d(TAG, "onCreate")

        // The current fields serve as defaults, so a missing key keeps what init set.
        savedInstanceState?.let {
            unitId = it.getString("unitId", unitId)
            popName = it.getInt("popName", popName)
        }

        // Scoping the view model to the activity gives this fragment and its host the same
        // instance; without an attached activity this throws.
        val activity = activity ?: throw Exception("Invalid Activity")

        viewModel = ViewModelProvider(
            activity,
            PromotionPopViewModelFactory()
        ).get(PromotionPopViewModel::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("unitId", unitId)
        outState.putInt("popName", popName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        attachShowListener(dialog)
        return dialog
    }

    private fun attachShowListener(dialog: Dialog) {
        dialog.setOnShowListener(BottomSheetExpandListener(dialog))
    }

    /**
     * Forces the sheet into the expanded state each time the dialog is shown; if the material
     * bottom sheet container is not found, the state is left alone.
     */
    private class BottomSheetExpandListener(
        private val dialog: Dialog
    ) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_promotion_pop_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host finishes on this signal unless enablePopPressed is already true.
        viewModel.onPromotionPopFragmentDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData runs this observer synchronously inside onPromotePopClicked while the view is
        // started, so the permission request begins before dismiss(). Because the view model can
        // outlive this view, a true value left from an earlier press is delivered again when a new
        // view starts observing.
        viewModel.enablePopPressed.observe(viewLifecycleOwner, Observer { enablePop ->
            if (enablePop) {
                popEventTracker.trackEvent(EventType.FEED_CLICK, EventName.POP_PROMOTION)
                requestPermissionWithDialog()
            }
        })

        // buzzAdPop and popEventTracker are lateinit and are assigned only here, when unitId is
        // non-empty.
        if (!TextUtils.isEmpty(unitId)) {
            buzzAdPop = BuzzAdPop(requireContext(), unitId)
            popEventTracker = PopEventTracker(unitId)
        }

        popEventTracker.trackEvent(EventType.FEED_SHOW, EventName.POP_PROMOTION)

        view.findViewById<Button>(R.id.enablePop).setOnClickListener {
            // Order matters here: setting the flag before dismiss() lets the host's dismiss
            // observer see enablePopPressed as true, so the host does not finish.
            viewModel.onPromotePopClicked()
            dismiss()
        }
    }

    fun requestPermissionWithDialog() {
        activity?.let { activity ->
            if (BuzzAdPop.hasPermission(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPopAfterPreload()
                dismiss()
            } else {
                val opuc = OverlayPermissionUseCase()
                val config =
                    PopOverlayPermissionConfig.Builder(popName)
                        .settingsIntent(OverlaySettingsIntent.createInNewTask(activity))
                        .requestCode(REQUEST_CODE_SHOW_POP)
                        .setOnContinueListener(object : PopOverlayPermissionConfig.OnContinueListener {
                            override fun onContinue() {
                                // The host records this and finishes on its next resume, which is
                                // when the user returns from settings.
                                viewModel.onPermissionPopupContinue()
                            }
                        })
                        .setOnCancelListener(object : PopOverlayPermissionConfig.OnCancelListener {
                            override fun onCancel() {
                                // The host finishes as soon as this flag turns true.
                                viewModel.onPermissionPopupCancel()
                            }
                        })
                        .build()
                opuc.requestPermissionWithDialog(activity, config)
            }
        }
    }

    /**
     * Relies on onViewCreated having assigned buzzAdPop.
     */
    private fun showPopAfterPreload() {
        if (activity != null) {
            buzzAdPop.preloadAndShowPop()
        }
    }

}
