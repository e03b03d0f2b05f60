package com.miletix.ui.home.event;

/**
 * This object can be used to update whatever event listeners should listen to
 * i.e. Request an update
 */
public class SetBalanceDirtyEvent {

    /**
     * No fields; listeners react by requesting a fresh balance.
     */
    public SetBalanceDirtyEvent() {
    }
}
