// Stand-in for the YouTube Android Player API (not served): the player handed to listeners.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * A player that plays nothing but records the last cued or loaded video id (getVideoId()) and
 * whether it is playing, and calls the app's state and playback listeners in a plain order.
 */
public class StandInYouTubePlayer implements YouTubePlayer {
    private String videoId;
    private boolean playing;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    /**
     * Creates a player for the provider and reports onInitializationSuccess(provider, player,
     * false) later on the main thread, as the real service answers asynchronously.
     */
    static StandInYouTubePlayer initialize(final Provider provider, final OnInitializedListener listener) {
        return initialize(provider, listener, false, null);
    }

    /** As above; a restored player starts with the video it had and reports wasRestored true. */
    static StandInYouTubePlayer initialize(final Provider provider, final OnInitializedListener listener,
            final boolean restored, String videoId) {
        final StandInYouTubePlayer player = new StandInYouTubePlayer();
        player.videoId = videoId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(provider, player, restored);
            }
        });
        return player;
    }

    /** The id last given to cueVideo or loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        if (stateListener != null) {
            // These callbacks run synchronously here; the real player reports loading later, from
            // its service.
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
    }

    @Override
    public void loadVideo(String videoId) {
        cueVideo(videoId);
        if (stateListener != null) {
            stateListener.onVideoStarted();
        }
        play();
    }

    @Override
    public void play() {
        playing = true;
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        // Calls after release still work here, whereas the real player throws
        // IllegalStateException.
        playing = false;
        fullscreenListener = null;
        stateListener = null;
        playbackListener = null;
    }

    /** The style only changes the look of the controls; there are none here. */
    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }

    /** The flags only steer orientation handling, which this player leaves to the app. */
    @Override
    public void setFullscreenControlFlags(int flags) {
    }

    /** There is no button to show or hide. */
    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }
}
