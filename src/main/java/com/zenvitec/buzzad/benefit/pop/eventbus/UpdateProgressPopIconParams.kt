/*
 * Bus event carrying new ProgressPopIconParams for listeners that update the progress pop icon.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconParams
import com.zenvitec.lib.rxbus.RxEvent

class UpdateProgressPopIconParams(val progressPopIconParams: ProgressPopIconParams) : RxEvent()
