package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the pop content screen to open the pedometer.
 */
class PopNavigateToPedometer : RxEvent
