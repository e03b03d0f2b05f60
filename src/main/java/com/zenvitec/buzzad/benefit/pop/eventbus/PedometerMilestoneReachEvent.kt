/*
 * Bus event carrying a list of reached pedometer milestones.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.pedometer.model.Milestone

class PedometerMilestoneReachEvent(
    val milestones: List<Milestone>
) : RxEvent
