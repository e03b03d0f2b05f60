/*
 * Shows a single drawn lottery number in a transparent, untitled dialog and tells an optional
 * listener when it closes. The number travels through the fragment arguments set by newInstance,
 * is read back in onCreate, and is written into the view once it exists. The OK button removes the
 * fragment through the activity's fragment manager.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.R

class PottoDrawnNumberDialogFragment : DialogFragment() {

    /**
     * Kept only in this field, not in the arguments, so it must be set again on a recreated
     * instance.
     */
    private var dismissListner: PottoDialogDissmissListner? = null
    private var drawnNumber: Int? = null

    companion object {
        private const val PARAM_DRAWN_NUMBER = "DRAWN_NUMBER"

        var TAG: String = "PottoDrawnNumberDialogFragment"
            private set

        @JvmStatic
        fun newInstance(number: Int) =
            PottoDrawnNumberDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_DRAWN_NUMBER, number)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0 if the key is absent, so drawnNumber is non-null whenever
            // arguments exist.
            drawnNumber = it.getInt(PARAM_DRAWN_NUMBER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Both window calls run before the inflated view is returned; requestFeature has to come
        // before the dialog gets its content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.requestFeature(STYLE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_potto_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListner?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.lotteryNumber).text =
            drawnNumber?.toString() ?: ""

        requireView().findViewById<TextView>(R.id.okButton).apply {
            setOnClickListener {
                // If the fragment is not attached to an activity, the click does nothing.
                activity?.let {
                    it.supportFragmentManager.beginTransaction().apply {
                        remove(this@PottoDrawnNumberDialogFragment)
                        commit()
                    }
                }
            }
        }
    }

    fun setDissmissListener(listner: PottoDialogDissmissListner) {
        dismissListner = listner
    }

    interface PottoDialogDissmissListner {
        fun onDismissed()
    }
}
