package com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide;

/** The navigation guide's steps in order; the value is what the preferences keep as the step. */
public enum NavigationInteractiveGuideState {
    None(0),
    FirstScreen(1),
    Contents(2),
    Landing(3),
    Unlock(4),
    Done(5);

    private final int value;

    NavigationInteractiveGuideState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public NavigationInteractiveGuideState nextState() {
        return this == Done ? Done : values()[ordinal() + 1];
    }

    public static NavigationInteractiveGuideState valueOf(int value) {
        for (NavigationInteractiveGuideState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return None;
    }
}
