package com.miletix.ui.home.event;

/**
 * This object can be used to update whatever event listeners should listen to i.e. Request an
 * update
 */
public class SetProductPriceDirtyEvent {

    /**
     * No fields; listeners react by requesting fresh product prices.
     */
    public SetProductPriceDirtyEvent() {
    }
}
