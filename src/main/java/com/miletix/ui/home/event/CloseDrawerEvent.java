package com.miletix.ui.home.event;

/**
 * Carries no data, so receivers can act on its type alone.
 */
public class CloseDrawerEvent {
}
