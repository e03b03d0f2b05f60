package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * One day of the week's ticket: its date over a ball with the day's number, a ball to draw, or a
 * greyed one.
 */
class PottoDailyStatusItemView(context: Context) : LinearLayout(context) {

    sealed class PottoDailyStatus {
        object Drawable : PottoDailyStatus()
        class Drawn(val number: String) : PottoDailyStatus()
        class Disabled(val number: String) : PottoDailyStatus()
    }

    private val dateView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.bz_pop_text_secondary))
    }
    private val ballView = PottoBallView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        addView(dateView)
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(ballView, LayoutParams(size, size))
    }

    var date: String = ""
        set(value) {
            field = value
            dateView.text = value
        }

    var dailyStatus: PottoDailyStatus = PottoDailyStatus.Drawable
        set(value) {
            field = value
            ballView.setStatus(
                when (value) {
                    PottoDailyStatus.Drawable -> PottoBallView.PottoBallStatus.Pending
                    is PottoDailyStatus.Drawn -> PottoBallView.PottoBallStatus.Active(value.number)
                    is PottoDailyStatus.Disabled -> PottoBallView.PottoBallStatus.Disabled(value.number)
                }
            )
        }
}
