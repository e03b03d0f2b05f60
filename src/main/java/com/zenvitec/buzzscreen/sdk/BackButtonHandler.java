package com.zenvitec.buzzscreen.sdk;

/**
 * A screen that handles the device's back button itself (the card view goes back in its web page
 * first); the navigator hands it the press instead of popping it.
 */
public interface BackButtonHandler {
    void deviceBackButtonClick();
}
