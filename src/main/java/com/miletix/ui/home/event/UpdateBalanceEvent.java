package com.miletix.ui.home.event;

/**
 * To be used by a Listener and update their View to reflect the new amount.
 */
public class UpdateBalanceEvent {

    /**
     * The amount listeners should display; no range check is applied.
     */
    public final int redeemable;

    public UpdateBalanceEvent(int redeemable) {
        this.redeemable = redeemable;
    }

}
