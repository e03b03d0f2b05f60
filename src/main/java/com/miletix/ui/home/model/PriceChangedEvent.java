package com.miletix.ui.home.model;

import com.miletix.ui.home.event.ProductReloadEvent;

/**
 * Posted when the server answered with a changed product price; the product list reloads and
 * home data is stale.
 */
public class PriceChangedEvent extends ProductReloadEvent {
}
