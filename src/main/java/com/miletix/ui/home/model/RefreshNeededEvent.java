package com.miletix.ui.home.model;

/**
 * Marks the home data as stale; HomeFragment refreshes on the next RefreshRequestEvent.
 */
public class RefreshNeededEvent {
}
