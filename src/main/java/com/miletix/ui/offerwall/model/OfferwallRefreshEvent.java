package com.miletix.ui.offerwall.model;

/**
 * Asks the offer list to reload its groups.
 */
public class OfferwallRefreshEvent {
}
