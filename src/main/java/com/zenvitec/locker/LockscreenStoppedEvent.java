package com.zenvitec.locker;

/** Posted on the default EventBus when the lock screen has stopped. */
public class LockscreenStoppedEvent {
}
