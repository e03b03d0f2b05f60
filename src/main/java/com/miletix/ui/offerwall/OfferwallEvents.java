package com.miletix.ui.offerwall;

import com.miletix.ui.offerwall.model.ScratchCanceledEvent;
import com.miletix.ui.offerwall.model.ScratchRevealedEvent;

/**
 * Events of the offerwall screens. Each is delivered to subscribers of the type it extends.
 */
public class OfferwallEvents {
    /** A scratch card was fully revealed. */
    public static class ScratchRevealed extends ScratchRevealedEvent {
    }

    /** The card's video could not start; the card is closed as canceled. */
    public static class VideoNotStarted extends ScratchCanceledEvent {
    }

    /** A scratch card screen was opened. */
    public static class ScratchCardOpened {
    }

    /** The list of scratch rewards changed and is reloaded. */
    public static class ScratchRewardsUpdated {
    }

    /** A scratch reward was redeemed; the rewards list is updated. */
    public static class RewardRedeemedEvent extends ScratchRewardsUpdated {
    }
}
