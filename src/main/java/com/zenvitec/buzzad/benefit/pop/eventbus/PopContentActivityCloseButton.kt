package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the pop content screen to show its own close button, the pop icon not being there to
 * close it.
 */
class PopContentActivityCloseButton : RxEvent
