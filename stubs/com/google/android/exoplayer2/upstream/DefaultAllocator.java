package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): buffer allocation settings, kept as given. */
public final class DefaultAllocator {
    final boolean trimOnReset;
    final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
