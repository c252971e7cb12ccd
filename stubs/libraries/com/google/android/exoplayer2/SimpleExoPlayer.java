// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core 2.9.x), written from the
// app's calls; it plays nothing.
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the position, play-when-ready, playback state, parameters, volume and
 * listeners, and tells the listeners of state changes: at once for the app's own calls, and
 * through the looper it was built on for what loading would bring (ready after prepare, with the
 * duration the platform's MediaMetadataRetriever reads from the source). Nothing is played, so
 * the position moves only by seekTo and the end is never reached.
 */
public class SimpleExoPlayer implements Player {

    /**
     * The real C.TIME_UNSET, which the real player reports while it does not know the duration.
     * It is not 0, so dividing by it cannot throw.
     */
    private static final long DURATION_UNKNOWN = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Set<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long durationMs = DURATION_UNKNOWN;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        positionMs = 0;
        durationMs = DURATION_UNKNOWN;
        setPlaybackState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                durationMs = durationOf(mediaSource.getUri().toString());
                setPlaybackState(STATE_READY);
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public long getDuration() {
        return durationMs;
    }

    private static long durationOf(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri, new HashMap<String, String>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? DURATION_UNKNOWN : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return DURATION_UNKNOWN;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setVolume(float audioVolume) {
        volume = audioVolume;
    }

    public float getVolume() {
        return volume;
    }

    /** Stops everything: pending events are dropped and no listener hears from it again. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playWhenReady = false;
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
