package com.zenvitec.locker;

/** Posted on the default EventBus when the lock screen has started. */
public class LockscreenStartedEvent {
}
