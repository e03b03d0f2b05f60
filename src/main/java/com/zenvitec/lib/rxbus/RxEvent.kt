package com.zenvitec.lib.rxbus

/**
 * Base of every event sent over [RxBus]; listeners pick events by their class.
 */
abstract class RxEvent
