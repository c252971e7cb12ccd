// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core 2.9.x), written from the
// app's calls; it plays nothing.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
