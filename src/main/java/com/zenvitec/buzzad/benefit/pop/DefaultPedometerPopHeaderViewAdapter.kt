/*
 * Builds the pedometer header for the pop feed. createView inflates an outer layout. Only in
 * PEDOMETER_POP mode does it also inflate a header, bind its views into the lateinit fields,
 * attach it and show the container; in any other mode the container is hidden. The header's
 * colors, icons and texts come from buildPopHeaderConfig, which subclasses may override. Live
 * values come from pedometerPopIconParams: the listener from getPopPedometerHeaderEventListener
 * calls updatePedometerStat on each step or milestone event, which swaps the in-progress and
 * rewardable panels and refreshes the ring and the step count.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzresource.BuzzCircleProgressView
import com.zenvitec.pedometer.model.Milestone

open class DefaultPedometerPopHeaderViewAdapter : PedometerPopHeaderViewAdapter() {

    /**
     * Assigned only by initHeaderView in PEDOMETER_POP mode; reading any of these lateinit views
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutSteps: ViewGroup
    private lateinit var pedometerStepCountDescription: TextView
    private lateinit var textStepCount: TextView
    private lateinit var pedometerInProgressDescription: TextView
    private lateinit var pedometerRewardableDescription: TextView
    private lateinit var buzzCircleProgressView: BuzzCircleProgressView
    private lateinit var buzzCircleProgressViewIcon: ImageView
    private lateinit var pedometerInProgressDescriptionIcon: ImageView
    private lateinit var pedometerDashboardBoundary: ImageView
    private lateinit var pedometerDescription: ViewGroup
    private lateinit var pedometerInProgress: ViewGroup
    private lateinit var pedometerRewardable: ViewGroup

    private fun initHeaderView(context: Context, parent: ViewGroup, view: View) {
        // The parent is used only for layout params; the header is attached to pedometerLayout
        // inside the outer view once all its views are bound.
        val headerView = LayoutInflater.from(context).inflate(R.layout.bz_pop_view_pedometer_pop_header_view, parent, false)
        val pedometerLayout = view.findViewById<ViewGroup>(R.id.pedometerLayout)
        if (popConfig.popMode == PopConfig.PopMode.PEDOMETER_POP) {
            pedometerLayout.visibility = View.VISIBLE

            layoutSteps = headerView.findViewById(R.id.layoutSteps)
            layoutSteps.setOnClickListener { navigateToPedometerHistory() }
            pedometerStepCountDescription = headerView.findViewById(R.id.pedometerStepCountDescription)
            textStepCount = headerView.findViewById(R.id.textStepCount)
            // Initial value from the pedometer; updatePedometerStat further down overwrites it
            // with pedometerPopIconParams.step.
            textStepCount.text = BuzzAdPopPedometer.getStepCount().toString()
            buzzCircleProgressView = headerView.findViewById(R.id.buzzCircleProgressView)
            // The ring spans 0 to maxProgress, so for example progress 3000 with maxProgress 6000
            // fills half of it.
            buzzCircleProgressView.setProgressSettings(0, pedometerPopIconParams.maxProgress)
            buzzCircleProgressView.setProgress(pedometerPopIconParams.progress)
            buzzCircleProgressViewIcon = headerView.findViewById(R.id.buzzCircleProgressViewIcon)
            pedometerInProgressDescriptionIcon = headerView.findViewById(R.id.pedometerInProgressDescriptionIcon)
            pedometerDescription = headerView.findViewById(R.id.pedometerDescription)
            pedometerDescription.setOnClickListener { navigateToPedometer() }
            pedometerInProgress = headerView.findViewById(R.id.pedometerInProgress)
            pedometerRewardable = headerView.findViewById(R.id.pedometerRewardable)
            pedometerInProgressDescription = headerView.findViewById(R.id.pedometerInProgressDescription)
            pedometerRewardableDescription = headerView.findViewById(R.id.pedometerRewardableDescription)
            pedometerDashboardBoundary = headerView.findViewById(R.id.pedometerDashboardBoundary)
            pedometerLayout.addView(headerView)
            // Must run after every field above is assigned, since it reads both panels, the ring
            // and the step count text.
            updatePedometerStat()
            // Styling is applied last, after the header is attached and its state is set.
            bindHeaderConfig(view)
        } else {
            pedometerLayout.visibility = View.GONE
        }
    }

    /**
     * Copies the config from buildPopHeaderConfig onto the bound views; the mode check matches the
     * caller's, so the lateinit fields are set whenever the body runs.
     */
    private fun bindHeaderConfig(view: View) {
        if (popConfig.popMode == PopConfig.PopMode.PEDOMETER_POP) {
            val context = view.context
            val pedometerPopHeaderConfig = buildPopHeaderConfig(context)
            pedometerStepCountDescription.text = pedometerPopHeaderConfig.stepCountDescription
            buzzCircleProgressView.setProgressColor(
                pedometerPopHeaderConfig.progressChartColor, pedometerPopHeaderConfig.progressChartGuideColor
            )
            buzzCircleProgressViewIcon.setImageResource(pedometerPopHeaderConfig.progressIconResId)
            pedometerInProgressDescriptionIcon.setImageResource(
                pedometerPopHeaderConfig.descriptionIconResId
            )
            pedometerInProgressDescription.text = pedometerPopHeaderConfig.inProgressDescription
            pedometerRewardableDescription.text = pedometerPopHeaderConfig.rewardableDescription
            pedometerDashboardBoundary.setImageResource(pedometerPopHeaderConfig.dashboardBoundaryImageResId)
        }
    }

    /**
     * Returns the Builder's resource defaults; override it to return a config with custom colors,
     * icons or texts.
     */
    open fun buildPopHeaderConfig(context: Context): PedometerPopHeaderConfig {
        return PedometerPopHeaderConfig.Builder(context)
            .build()
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bz_view_pop_pedometer_feed_header, parent, false)
        initHeaderView(context, parent, view)
        return view
    }

    /**
     * Every callback ignores its arguments and re-reads pedometerPopIconParams, so the header
     * shows whatever those params hold when the event fires.
     */
    override fun getPopPedometerHeaderEventListener(): PedometerPopHeaderViewAdapter.PopPedometerHeaderEventListener =
        object : PedometerPopHeaderViewAdapter.PopPedometerHeaderEventListener {
            override fun onMilestoneReached(milestones: List<Milestone>) {
                updatePedometerStat()
            }

            override fun onMilestoneUpdated(milestones: List<Milestone>) {
                updatePedometerStat()
            }

            override fun onStepChanged(step: Long) {
                updatePedometerStat()
            }
        }

    /**
     * Shows exactly one panel: rewardable when isRewardable() is true, in-progress otherwise.
     * Needs the views bound by initHeaderView in pedometer mode.
     */
    fun updatePedometerStat() {
        if (pedometerPopIconParams.isRewardable()) {
            pedometerInProgress.visibility = View.GONE
            pedometerRewardable.visibility = View.VISIBLE
        } else {
            pedometerInProgress.visibility = View.VISIBLE
            pedometerRewardable.visibility = View.GONE
        }
        buzzCircleProgressView.setProgress(pedometerPopIconParams.progress)
        textStepCount.text = pedometerPopIconParams.step.toString()
    }
}
