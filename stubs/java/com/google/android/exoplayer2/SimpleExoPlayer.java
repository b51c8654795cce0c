// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the player.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that checks its stream instead of decoding it: prepare() goes to STATE_BUFFERING,
 * opens the source URI on a background thread and reads one byte; then, on the main thread,
 * STATE_READY on success, or onPlayerError followed by STATE_IDLE on failure.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private static final int TIMEOUT_MS = 5000;

    /**
     * Results always go to the main looper. The library instead delivers events on the looper of
     * the thread that built the player, or on the main looper when that thread has none.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    /** Counts prepare/stop/release calls, so the result of a superseded open is dropped. */
    private int generation;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // Only an ExtractorMediaSource works here: any other MediaSource throws
        // ClassCastException, whereas the library prepares any kind of source.
        final Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
        final int preparation = ++generation;
        setPlaybackState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    open(uri);
                } catch (IOException e) {
                    error = e;
                }
                final IOException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (preparation != generation) {
                            return;
                        }
                        if (failure == null) {
                            setPlaybackState(STATE_READY);
                        } else {
                            ExoPlaybackException exception = ExoPlaybackException.createForSource(failure);
                            for (Player.EventListener listener : listeners) {
                                listener.onPlayerError(exception);
                            }
                            setPlaybackState(STATE_IDLE);
                        }
                    }
                });
            }
        }).start();
    }

    private static void open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        InputStream in = connection.getInputStream();
        try {
            if (in.read() == -1) {
                throw new EOFException("Empty stream: " + uri);
            }
        } finally {
            in.close();
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        generation++;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        generation++;
        listeners.clear();
        playbackState = STATE_IDLE;
    }
}
