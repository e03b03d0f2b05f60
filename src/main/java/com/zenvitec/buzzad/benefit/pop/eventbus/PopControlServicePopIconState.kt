/*
 * Bus event giving listeners the pop icon's new PopIconState.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.lib.rxbus.RxEvent

data class PopControlServicePopIconState(val state: PopIconState) : RxEvent()
