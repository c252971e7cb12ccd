// Stand-in for the ExoPlayer 2.9 UI module (com.google.android.exoplayer:exoplayer-ui 2.9.x), written
// from the app's calls; it plays and draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
    }

    /** There are no controls to show or hide, so the listener is never called. */
    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
    }
}
