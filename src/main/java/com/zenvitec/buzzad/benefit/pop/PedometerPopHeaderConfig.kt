/*
 * Holds the colors, icon resources and texts that the pedometer header applies to its views.
 * Because the constructor is private, it can be created only through the nested Builder. The
 * Builder reads its defaults from app resources when constructed, so its context must resolve
 * them. Chained setters replace single values, and build copies the current ones into an immutable
 * config, with boundaryImageResId mapped to dashboardBoundaryImageResId.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.core.content.ContextCompat

class PedometerPopHeaderConfig private constructor(
    val progressChartColor: Int,
    val progressChartGuideColor: Int,
    val progressIconResId: Int,
    val descriptionIconResId: Int,
    val dashboardBoundaryImageResId: Int,
    val stepCountDescription: String,
    val inProgressDescription: String,
    val rewardableDescription: String
) {
    /**
     * As a data class whose primary constructor holds only context, equals, hashCode and copy
     * consider only the context, and copy resets every value to its resource default.
     */
    data class Builder(val context: Context) {
        var progressChartColor = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
            private set
        var progressChartGuideColor = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
            private set
        var progressIconResId = R.drawable.bz_pop_ic_pedometer_stat
            private set
        var descriptionIconResId = R.drawable.bz_pop_ic_pedometer_run
            private set

        /**
         * Unlike the other values, it has no resource default and stays 0 unless
         * boundaryImageResId is called.
         */
        var boundaryImageResId = 0
            private set

        var stepCountDescription = context.getString(R.string.pop_pedometer_dashboard_today_steps)
            private set
        var inProgressDescription = context.getString(R.string.pop_pedometer_dashboard_inprogress_description)
            private set
        var rewardableDescription = context.getString(R.string.pop_pedometer_dashboard_rewardable_description)
            private set

        /**
         * Each setter returns this Builder through apply, so calls chain, as in
         * Builder(context).progressChartColor(color).build().
         */
        fun progressChartColor(colorInt: Int) = apply { this.progressChartColor = colorInt }
        fun progressChartGuideColor(colorInt: Int) = apply { this.progressChartGuideColor = colorInt }

        fun progressIconResId(progressIconResId: Int) = apply { this.progressIconResId = progressIconResId }

        fun descriptionIconResId(descriptionIconResId: Int) = apply { this.descriptionIconResId = descriptionIconResId }

        fun boundaryImageResId(boundaryImageResId: Int) = apply { this.boundaryImageResId = boundaryImageResId }

        fun stepCountDescription(description: String) = apply { this.stepCountDescription = description }
        fun inProgressDescription(description: String) = apply { this.inProgressDescription = description }
        fun rewardableDescription(description: String) = apply { this.rewardableDescription = description }

        /**
         * Takes a snapshot of the current values; later setter calls on the Builder do not alter a
         * config that was already built.
         */
        fun build() = PedometerPopHeaderConfig(
            progressChartColor = progressChartColor,
            progressChartGuideColor = progressChartGuideColor,
            progressIconResId = progressIconResId,
            descriptionIconResId = descriptionIconResId,
            dashboardBoundaryImageResId = boundaryImageResId,
            stepCountDescription = stepCountDescription,
            inProgressDescription = inProgressDescription,
            rewardableDescription = rewardableDescription
        )
    }
}
