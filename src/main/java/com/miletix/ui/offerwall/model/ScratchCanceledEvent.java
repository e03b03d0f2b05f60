package com.miletix.ui.offerwall.model;

/**
 * Posted when a scratch card is closed without being revealed.
 */
public class ScratchCanceledEvent {
}
