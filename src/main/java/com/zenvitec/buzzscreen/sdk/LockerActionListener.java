package com.zenvitec.buzzscreen.sdk;

/** Told of what the user does on the lock screen (the interactive guide listens). */
public interface LockerActionListener {
    void onLanding(boolean fromCardView);

    void onPageSelected(int pageIndex);

    void onResume();

    void onUnlock();
}
