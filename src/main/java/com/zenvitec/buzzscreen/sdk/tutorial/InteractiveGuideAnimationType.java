package com.zenvitec.buzzscreen.sdk.tutorial;

/** The hand animation a guide step shows. */
public enum InteractiveGuideAnimationType {
    SwipeUp,
    SwipeDown,
    SwipeLeft,
    SwipeRight
}
