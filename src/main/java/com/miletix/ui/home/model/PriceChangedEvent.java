package com.miletix.ui.home.model;

/**
 * Posted when the server answered with a changed product price; home data is stale.
 */
public class PriceChangedEvent extends RefreshNeededEvent {
}
