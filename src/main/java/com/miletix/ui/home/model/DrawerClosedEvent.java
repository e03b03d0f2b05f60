package com.miletix.ui.home.model;

/**
 * Posted when the home drawer closes; as a RefreshRequestEvent it refreshes stale home data.
 */
public class DrawerClosedEvent extends RefreshRequestEvent {
}
