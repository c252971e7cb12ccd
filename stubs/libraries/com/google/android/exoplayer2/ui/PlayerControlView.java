// Stand-in for the ExoPlayer 2.9 UI module (com.google.android.exoplayer:exoplayer-ui 2.9.x), written
// from the app's calls; it plays and draws nothing.
package com.google.android.exoplayer2.ui;

/** Only the listener type is used; the controls themselves are not needed. */
public class PlayerControlView {

    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }
}
