package com.zenvitec.buzzscreen.sdk.tutorial;

/** How the lock screen unlocks: the slider knob (BaseLockerActivity) or the sliding layout (BaseLockerSlidingActivity). */
public enum UnlockType {
    Slider,
    Sliding
}
