/*
 * Tracks the locker's screen mode with one step of history, plus the last scroll states of a
 * horizontal and a vertical pager and a flag telling callers whether to release touch once idle.
 */
package com.zenvitec.buzzscreen.sdk;

public class ScreenStateChecker {
    private LockerSlidingScreenMode screenMode = LockerSlidingScreenMode.LOCKER;
    /**
     * Starts equal to LOCKER, so a rollback before any mode change leaves the mode at LOCKER.
     */
    private LockerSlidingScreenMode previousScreenMode = screenMode;
    // 0 is the idle pager scroll state
    private int horizontalPagerState = 0;
    private int verticalPagerState = 0;
    private boolean needReleaseTouchOnIdle = false;

    public void rollbackScreenMode() {
        setScreenMode(previousScreenMode);
    }

    private void setScreenMode(LockerSlidingScreenMode screenMode) {
        // History changes only on a real switch: going from LOCKER to CARD_VIEW stores LOCKER, and
        // a rollback then makes CARD_VIEW the previous mode, so a second rollback returns to
        // CARD_VIEW.
        if (this.screenMode != screenMode) {
            previousScreenMode = this.screenMode;
            this.screenMode = screenMode;
        }
    }

    private boolean isHorizontalPagerIdle() {
        return horizontalPagerState == 0;
    }

    private boolean isVerticalPagerIdle() {
        return verticalPagerState == 0;
    }

    public LockerSlidingScreenMode getCurrentScreenMode() {
        return screenMode;
    }

    public boolean isAllPagersIdle() {
        return isHorizontalPagerIdle() && isVerticalPagerIdle();
    }

    public boolean shouldReleaseTouchOnIdle() {
        // Always false in card view mode, whatever the flag says.
        return needReleaseTouchOnIdle && (screenMode != LockerSlidingScreenMode.CARD_VIEW);
    }

    public boolean isCardViewMode() {
        return screenMode == LockerSlidingScreenMode.CARD_VIEW;
    }

    public void setCardViewScreenMode() {
        setScreenMode(LockerSlidingScreenMode.CARD_VIEW);
    }

    public void setHorizontalPagerState(int state) {
        this.horizontalPagerState = state;
    }

    public void setVerticalPagerState(int state) {
        this.verticalPagerState = state;
    }

    public void setNeedReleaseTouchOnIdle(boolean needReleaseTouchOnIdle) {
        this.needReleaseTouchOnIdle = needReleaseTouchOnIdle;
    }
}
