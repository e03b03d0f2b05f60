/*
 * Bus event asking listeners to show a pop with these PopParams.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams
import com.zenvitec.lib.rxbus.RxEvent

data class PopControlServiceShowPop(val popParams: PopParams) : RxEvent()
