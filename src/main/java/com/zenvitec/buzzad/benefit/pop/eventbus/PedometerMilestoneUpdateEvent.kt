/*
 * Bus event carrying a list of pedometer milestones as an update.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.pedometer.model.Milestone

class PedometerMilestoneUpdateEvent (
    val milestones: List<Milestone>
) : RxEvent
