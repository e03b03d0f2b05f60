package com.zenvitec.buzzscreen.sdk.model.screen;

public interface Timer {
    void start();

    void stop();
}
