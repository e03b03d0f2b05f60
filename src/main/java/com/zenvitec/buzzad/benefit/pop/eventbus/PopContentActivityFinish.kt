package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the open pop content screen to close.
 */
class PopContentActivityFinish : RxEvent
