package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

open class DefaultPottoPlaceHolder : PottoPlaceHolder() {
    private var textView: TextView? = null

    override fun getView(context: Context): View =
        TextView(context).apply {
            gravity = Gravity.CENTER
            textView = this
        }

    override fun updateView(state: State) {
        textView?.setText(
            when (state) {
                State.NEVER_PARTICIPATED -> R.string.pop_potto_dialogue_result_description_uncollected
                State.FAILED -> R.string.pop_potto_dialogue_result_title_uncollected
                State.LAST_DAY -> R.string.pop_potto_dialogue_result_description_pending
                State.DRAWABLE -> R.string.pop_potto_snackbar_success
                State.ALREADY_DRAWN -> R.string.pop_potto_toast_already_drew
            }
        )
    }
}
