/*
 * Event object carrying one immutable name string, set when constructed.
 */
package com.miletix.ui.offerwall.event;

public class OfferwallStartEvent {

    public final String name;

    public OfferwallStartEvent(String name) {
        this.name = name;
    }
}
