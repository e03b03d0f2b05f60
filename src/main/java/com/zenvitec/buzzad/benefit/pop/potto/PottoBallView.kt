package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * A lottery ball: a number on a ball, greyed when it no longer counts, a "?" while pending.
 */
class PottoBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    sealed class PottoBallStatus {
        class Active(val number: String) : PottoBallStatus()
        class Disabled(val number: String) : PottoBallStatus()
        object Pending : PottoBallStatus()
    }

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.benefit_pop_ic_potto_ball)
        setTextColor(ContextCompat.getColor(context, R.color.bz_pop_text_primary))
    }

    fun setStatus(status: PottoBallStatus) {
        when (status) {
            is PottoBallStatus.Active -> {
                text = status.number
                alpha = 1f
            }
            is PottoBallStatus.Disabled -> {
                text = status.number
                alpha = 0.4f
            }
            PottoBallStatus.Pending -> {
                text = "?"
                alpha = 1f
            }
        }
    }
}
