// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core 2.9.x), written from the
// app's calls; it plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {

    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    /** Unset: the target is then worked out from the tracks. */
    public static final int DEFAULT_TARGET_BUFFER_BYTES = -1;

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                              int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                              boolean prioritizeTimeOverSizeThresholds) {
    }
}
