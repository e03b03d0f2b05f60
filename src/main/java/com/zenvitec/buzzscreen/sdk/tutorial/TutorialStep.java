package com.zenvitec.buzzscreen.sdk.tutorial;

/** The interactive guide's steps, for lock screens that arrange themselves for a step. */
public enum TutorialStep {
    FirstScreen,
    Contents,
    Landing,
    Unlock
}
