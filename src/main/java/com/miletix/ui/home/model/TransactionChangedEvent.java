package com.miletix.ui.home.model;

/**
 * Posted after a transaction is cancelled or refunded; the balance shown on home is stale.
 */
public class TransactionChangedEvent extends RefreshNeededEvent {
}
