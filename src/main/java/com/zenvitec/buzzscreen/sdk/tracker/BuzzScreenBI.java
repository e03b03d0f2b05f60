package com.zenvitec.buzzscreen.sdk.tracker;

/**
 * The lock-screen SDK's BI: the app sets its BI instance up once, guarded by this class.
 */
public final class BuzzScreenBI {

    private BuzzScreenBI() {
    }
}
