package com.zenvitec.locker;

/** Posted on the default EventBus when the lock screen finishes. */
public class LockscreenFinishEvent {
}
