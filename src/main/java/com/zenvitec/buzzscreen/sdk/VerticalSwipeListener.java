package com.zenvitec.buzzscreen.sdk;

/** Told which vertical page (0: lock screen, 1: content) is selected. */
public interface VerticalSwipeListener {
    void onPageSelected(int pageIndex);
}
