package com.miletix.ui.home.model;

/**
 * Posted after a product purchase; the balance shown on home is stale.
 */
public class PurchaseDoneEvent extends RefreshNeededEvent {
}
