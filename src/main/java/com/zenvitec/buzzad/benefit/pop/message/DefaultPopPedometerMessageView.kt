/*
 * Default pedometer countdown view. Its title reports either a reward ready to claim or the steps
 * still needed to reach the next milestone. The description shows the remaining seconds in the
 * same way as the custom message view.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.pedometer.model.Milestone

open class DefaultPopPedometerMessageView(context: Context) : PopPedometerMessageView(context) {
    private var titleView: TextView
    private var descriptionView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_pedometer_preview_message, this)

        titleView = findViewById(R.id.textTitle)
        descriptionView = findViewById(R.id.textDescription)
    }

    override fun getMessage(): String {
        return titleView.text.toString()
    }

    /**
     * A rewardable milestone takes priority and shows its points. Otherwise, with target step
     * 10000 and current 7500, the title shows 2500 steps left. With no target, or a target already
     * reached, the title keeps its previous text.
     */
    override fun updateView(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?, remainSeconds: Int) {
        rewardableMilestone?.apply {
            titleView.text = context.getString(R.string.pop_pedometer_preview_done, point.toString())
        } ?: run {
            if (targetMilestone != null && currentStep < targetMilestone.step) {
                titleView.text = context.getString(R.string.pop_pedometer_preview_todo, (targetMilestone.step - currentStep).toString())
            }
        }

        // The description is refreshed on every call, whichever branch set the title.
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    /**
     * A fixed five-second display time.
     */
    override fun getDurationInSeconds(): Int {
        return 5
    }
}
