package com.zenvitec.locker;

/** What a video campaign may do when shown: play at once, play on Wi-Fi only, not play, or unknown. */
public enum AutoplayState {
    AutoPlay,
    AutoPlayOnWIFI,
    NotAllowed,
    Unknown
}
