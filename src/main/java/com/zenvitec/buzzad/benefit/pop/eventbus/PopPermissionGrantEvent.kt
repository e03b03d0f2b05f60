/*
 * Bus event for a pop permission grant, where showFeed defaults to false.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.lib.rxbus.RxEvent

class PopPermissionGrantEvent(val showFeed: Boolean = false) : RxEvent()
