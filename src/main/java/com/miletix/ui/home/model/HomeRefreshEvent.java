package com.miletix.ui.home.model;

/**
 * Posted after a scratch reward is claimed; the balance shown on home is stale.
 */
public class HomeRefreshEvent extends RefreshNeededEvent {
}
