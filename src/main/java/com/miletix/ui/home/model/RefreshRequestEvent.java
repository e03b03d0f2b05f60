package com.miletix.ui.home.model;

/**
 * Asks the home screen to refresh if a RefreshNeededEvent came before.
 */
public class RefreshRequestEvent {
}
