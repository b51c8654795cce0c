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
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private StandInYouTubePlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = StandInYouTubePlayer.initialize(this, listener);
    }

    /** The player from the last initialize(), or null; for tests. */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
