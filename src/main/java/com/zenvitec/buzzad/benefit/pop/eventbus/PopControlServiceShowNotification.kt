package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.lib.rxbus.RxEvent

/**
 * Asks the pop service to post its foreground notification again.
 */
class PopControlServiceShowNotification : RxEvent()
