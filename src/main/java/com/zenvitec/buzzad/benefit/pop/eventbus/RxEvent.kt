package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * An event sent over the pop's own [RxBus]; listeners pick events by their class.
 */
interface RxEvent
