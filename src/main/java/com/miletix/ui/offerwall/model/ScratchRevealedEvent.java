package com.miletix.ui.offerwall.model;

/**
 * Posted when a scratch card has been revealed.
 */
public class ScratchRevealedEvent {
}
