/*
 * A RelativeLayout that draws a circular step counter for one milestone and shows one of three
 * display states. Assigning milestone or count re-runs refreshProgress, which picks the state from
 * the milestone's reached and rewarded flags, sets child visibility and labels, and pushes count
 * into the circle. Assigning milestone first updates maxCount, whose setter resets the circle's
 * range and the max label. Child views are looked up on every access, so they exist only after the
 * constructor inflates the layout. The color, background and icon setters write straight to child
 * views, and refreshProgress never reapplies them.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.pedometer.model.Milestone
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzresource.BuzzCircleProgressView

class PedometerProgressView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // A null inflater leaves the view empty, and refreshProgress below then touches child
        // views that were never inflated.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        layoutInflater?.inflate(R.layout.benefit_pop_pedometer_progress_view, this)
        // This runs with milestone null and count 0, so the view starts in IN_PROGRESS with "+0"
        // point text; the max label stays unset until a milestone is assigned, because the
        // initializer of maxCount does not call its setter.
        refreshProgress()
    }

    /**
     * Written by applyState after each visibility change; assigning it from outside changes
     * nothing on screen and is overwritten by the next refresh.
     */
    var state: ProgressState = ProgressState.IN_PROGRESS

    private var maxCount: Int = 0
        set(value) {
            field = value
            // Keeps the label and the circle's range in step with every assignment, including a
            // reset to 0.
            updateMaxProgress()
        }

    var milestone: Milestone? = null
        set(value) {
            field = value
            // maxCount is assigned before refreshProgress so the circle's range is already set
            // when setProgress(count) runs; a null milestone or step gives 0.
            maxCount = value?.step?.toInt() ?: 0
            refreshProgress()
        }

    var count: Int = 0
        set(value) {
            field = value
            // Any count change re-runs the whole state choice, not only the circle's progress.
            refreshProgress()
        }

    private fun updateMaxProgress() {
        textMaxProgress.text = "$maxCount"
        // For a milestone step of 5000 the label reads "5000" and the circle spans 0 to 5000.
        circleProgressView.setProgressSettings(0, maxCount)
    }

    private fun applyState(state: ProgressState) {
        // Both labels are rebuilt on every call whatever the state; with no milestone they read
        // "+0" followed by the string.
        val pointText = "+${milestone?.point ?: 0} ${context.getString(R.string.pop_pedometer_milestone_todo)}"
        val rewardAvailablePointText = "+${milestone?.point ?: 0} ${context.getString(R.string.pop_pedometer_milestone_success)}"
        textInProgress.text = pointText
        textRewardAvailable.text = rewardAvailablePointText

        when (state) {
            ProgressState.IN_PROGRESS -> {
                layoutCompleted.visibility = View.GONE
                layoutCircleProgressView.visibility = View.VISIBLE
                textCompleted.visibility = View.GONE
                textInProgress.visibility = View.VISIBLE
                textRewardAvailable.visibility = View.GONE
            }
            ProgressState.REWARD_AVAILABLE -> {
                layoutCompleted.visibility = View.GONE
                layoutCircleProgressView.visibility = View.VISIBLE
                textCompleted.visibility = View.GONE
                textInProgress.visibility = View.GONE
                textRewardAvailable.visibility = View.VISIBLE
            }
            // COMPLETED shows layoutCompleted and hides layoutCircleProgressView; the other
            // branches restore them on a later state change.
            ProgressState.COMPLETED -> {
                layoutCompleted.visibility = View.VISIBLE
                layoutCircleProgressView.visibility = View.GONE
                textCompleted.visibility = View.VISIBLE
                textInProgress.visibility = View.GONE
                textRewardAvailable.visibility = View.GONE
            }
        }
        this.state = state
    }

    private fun refreshProgress() {
        // Reached and rewarded gives COMPLETED, reached but not rewarded gives REWARD_AVAILABLE,
        // and anything else, including a null milestone or rewarded without reached, gives
        // IN_PROGRESS.
        if (milestone?.reached == true) {
            if (milestone?.rewarded == true) {
                // This branch leaves textMaxProgress and imageViewPointAvailable as the previous
                // refresh set them.
                applyState(ProgressState.COMPLETED)
            } else {
                textMaxProgress.visibility = GONE
                imageViewPointAvailable.visibility = VISIBLE
                applyState(ProgressState.REWARD_AVAILABLE)
            }
        } else {
            textMaxProgress.visibility = VISIBLE
            imageViewPointAvailable.visibility = GONE
            applyState(ProgressState.IN_PROGRESS)
        }

        // Progress is pushed in every state and is not clamped here to 0..maxCount.
        circleProgressView.setProgress(count)
    }

    fun setProgressColor(colorProgress: Int, colorProgressGuide: Int) {
        circleProgressView.setProgressColor(colorProgress, colorProgressGuide)
    }

    fun setRewardAvailableBackground(rewardAvailableBackground: Int) {
        textRewardAvailable.setBackgroundResource(rewardAvailableBackground)
    }

    fun setRewardAvailableTextColor(colorRewardAvailableText: Int) {
        textRewardAvailable.setTextColor(colorRewardAvailableText)
    }

    fun setMilestoneRewardIcon(milestoneRewardIcon: Int) {
        imageViewPointAvailable.setImageResource(milestoneRewardIcon)
    }

    /**
     * Each getter calls findViewById on every access; nothing is cached.
     */
    private val textMaxProgress: TextView get() = findViewById(R.id.textMaxProgress)
    private val circleProgressView: BuzzCircleProgressView get() = findViewById(R.id.circleProgressView)
    private val textInProgress: TextView get() = findViewById(R.id.textInProgress)
    private val textRewardAvailable: TextView get() = findViewById(R.id.textRewardAvailable)
    private val textCompleted: TextView get() = findViewById(R.id.textCompleted)
    private val layoutCompleted: View get() = findViewById(R.id.layoutCompleted)
    private val layoutCircleProgressView: View get() = findViewById(R.id.layoutCircleProgressView)
    private val imageViewPointAvailable: ImageView get() = findViewById(R.id.imageViewPointAvailable)

    enum class ProgressState {
        IN_PROGRESS,
        REWARD_AVAILABLE,
        COMPLETED
    }
}
