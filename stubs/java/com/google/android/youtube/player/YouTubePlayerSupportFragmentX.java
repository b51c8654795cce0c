// Stand-in for the YouTube Android Player API (not served): the player fragment for androidx.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A fragment with an empty view whose initialize() hands a StandInYouTubePlayer to the listener.
 * Like the real fragment, it saves its player's video with its state; re-created from that state,
 * it reports the player as restored, still holding that video.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private static final String VIDEO_ID = "StandInYouTubePlayer.videoId";
    private StandInYouTubePlayer player;
    private Bundle restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null && savedInstanceState.containsKey(VIDEO_ID) ? savedInstanceState : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            outState.putString(VIDEO_ID, player.getVideoId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = StandInYouTubePlayer.initialize(this, listener, restored != null,
                restored != null ? restored.getString(VIDEO_ID) : null);
    }

    /** The player from the last initialize(), or null; for tests. */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
