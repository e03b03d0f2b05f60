package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): listener of data transfers. */
public interface TransferListener {
}
