package com.zenvitec.buzzscreen.sdk.tutorial;

public enum TutorialType {
    Interactive,
    ImageTutorial
}
