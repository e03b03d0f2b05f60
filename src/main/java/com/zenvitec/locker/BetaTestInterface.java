package com.zenvitec.locker;

/** Hooks for test builds: whether VAST tags are used, and crashes the pool skipped over. */
public interface BetaTestInterface {
    boolean getVastTagEnabled();

    void ignoredCrashes(String tag, Throwable throwable);
}
