package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.lib.rxbus.RxEvent

/**
 * The step count of today, sent on each step.
 */
class PedometerStepEvent(val count: Long) : RxEvent()
