package com.miletix.ui.home.event;

import com.miletix.ui.home.model.RefreshNeededEvent;

/**
 * Asks the open product list to load its products again (posted as PriceChangedEvent when the
 * server answered with a changed price); the home data is stale too.
 */
public class ProductReloadEvent extends RefreshNeededEvent {
}
