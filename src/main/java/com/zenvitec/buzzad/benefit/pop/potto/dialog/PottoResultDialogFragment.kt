/*
 * Shows the outcome of a lottery round in a dialog: a title, a description and a row of number
 * balls whose look depends on the result type. newInstance packs the type, the numbers and a
 * completion flag into the arguments, and onCreate unpacks them. onViewCreated then hands them to
 * bindResult, which fills the views, and wires the OK button to remove the fragment. Balls are
 * reached by position inside resultNumbersView through ballAt.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView
import com.zenvitec.buzzresource.setImageViewSaturation

class PottoResultDialogFragment : DialogFragment() {

    /**
     * WIN shows the numbers as active balls, LOSE shows them as disabled balls over a desaturated
     * background, and DRAWING ignores the numbers and marks six balls pending.
     */
    enum class PottoResultType {
        DRAWING,
        WIN,
        LOSE,
    }

    private var resultNumbers: IntArray? = null
    private var resultType: PottoResultType? = null
    /**
     * Read only for LOSE, where it picks between the lost texts and the uncollected texts.
     */
    private var isComplete: Boolean? = null

    companion object {
        private const val PARAM_RESULT_NUMBERS = "RESULT_NUMBERS"
        private const val PARAM_RESULT_TYPE = "RESULT_TYPE"
        private const val PARAM_RESULT_COMPLETE = "RESULT_COMPLETE"

        var TAG: String = "PottoResultDialog"
            private set

        @JvmStatic
        fun newInstance(resultType: PottoResultType, resultNumbers: List<Int>, isComplete: Boolean) =
            PottoResultDialogFragment().apply {
                arguments = Bundle().apply {
                    // The list is stored as an IntArray, and the enum goes through
                    // putSerializable, which enum types support.
                    putIntArray(PARAM_RESULT_NUMBERS, resultNumbers.toIntArray())
                    putSerializable(PARAM_RESULT_TYPE, resultType)
                    putBoolean(PARAM_RESULT_COMPLETE, isComplete)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            resultNumbers = it.getIntArray(PARAM_RESULT_NUMBERS)
            // The cast is to a non-null type, so the arguments must carry a result type, which
            // newInstance always supplies.
            resultType = it.getSerializable(PARAM_RESULT_TYPE) as PottoResultType
            // getBoolean falls back to false when the key is missing.
            isComplete = it.getBoolean(PARAM_RESULT_COMPLETE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.requestFeature(STYLE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_potto_result_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is bound, and the OK button gets no click listener, unless both the type and the
        // numbers were restored.
        resultType?.let { type ->
            resultNumbers?.let { numbers ->
                bindResult(type, numbers.toCollection(ArrayList()))
                requireView().findViewById<TextView>(R.id.okButton).apply {
                    setOnClickListener {
                        activity?.let {
                            it.supportFragmentManager.beginTransaction().apply {
                                remove(this@PottoResultDialogFragment)
                                commit()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bindResult(type: PottoResultType, numbers: List<Int>) {

        when (type) {
            PottoResultType.WIN -> {
                requireView().findViewById<TextView>(R.id.titleView).run {
                    text = context?.getString(R.string.pop_potto_dialog_result_title_win)
                }

                requireView().findViewById<TextView>(R.id.descriptionView).run {
                    text = context?.getString(R.string.pop_potto_dialog_result_description_win)
                }

                // Each number fills the ball at the same index; for example, [4, 19, 33] sets the
                // first three balls to active with those labels. The list must not have more
                // entries than resultNumbersView has children.
                numbers.forEachIndexed { index, number ->
                    ballAt(index).setStatus(PottoBallView.PottoBallStatus.Active(number.toString()))
                }
            }

            PottoResultType.LOSE -> {
                requireView().findViewById<TextView>(R.id.titleView).run {
                    text =
                        if (isComplete == true) context?.getString(R.string.pop_potto_dialog_result_title_lose) else context?.getString(
                            R.string.pop_potto_dialogue_result_title_uncollected
                        )
                }
                requireView().findViewById<TextView>(R.id.descriptionView).run {
                    text =
                        if (isComplete == true) context?.getString(R.string.pop_potto_dialog_result_description_lose) else context?.getString(
                            R.string.pop_potto_dialogue_result_description_uncollected
                        )
                }

                // Saturation 0 is applied to the background image only in the LOSE case.
                requireView().findViewById<ImageView>(R.id.pottoBackground).setImageViewSaturation(0f)

                numbers.forEachIndexed { index, number ->
                    ballAt(index).setStatus(PottoBallView.PottoBallStatus.Disabled(number.toString()))
                }
            }

            PottoResultType.DRAWING -> {
                requireView().findViewById<TextView>(R.id.titleView).run {
                    text = context?.getString(R.string.pop_potto_dialogue_result_title_pending)
                }

                requireView().findViewById<TextView>(R.id.descriptionView).run {
                    text = context?.getString(R.string.pop_potto_dialogue_result_description_pending)
                }

                // No numbers are known yet, so all six balls show as pending
                (0..5).map {
                    // The mapped values are never read; only the indices 0 to 5 drive the loop.
                    null
                }.forEachIndexed { index, _ ->
                    ballAt(index).setStatus(PottoBallView.PottoBallStatus.Pending)
                }
            }
        }
    }

    /**
     * Assumes the child of resultNumbersView at the given index is a PottoBallView; the result is
     * cast without a check.
     */
    private fun ballAt(index: Int): PottoBallView {
        return (requireView().findViewById<LinearLayout>(R.id.resultNumbersView)
            .getChildAt(index)) as PottoBallView
    }
}
