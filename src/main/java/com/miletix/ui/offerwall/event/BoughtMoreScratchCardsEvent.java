/*
 * Event object carrying one mutable int price, set when constructed.
 */
package com.miletix.ui.offerwall.event;

public class BoughtMoreScratchCardsEvent {
    public int price;

    public BoughtMoreScratchCardsEvent(int price) {
        this.price = price;
    }
}
