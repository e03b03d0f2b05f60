package com.zenvitec.buzzcore.model;

/**
 * Lets a creative hold the screen on (cancel) and give it back (request).
 */
public interface ScreenTurnOffEventListener {
    void cancel();

    void request();
}
