package com.zenvitec.buzzscreen.sdk.tutorial;

public interface LockerInteractiveGuideListener {
    void onInteractiveGuideComplete();

    void onInteractiveGuideStepDone(int stepId);
}
