// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core 2.9.x), written from the
// app's calls; it plays nothing.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
