// Stand-in for the YouTube Android Player API (not served): the player view.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty view whose initialize() hands a StandInYouTubePlayer to the listener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private StandInYouTubePlayer player;

    /**
     * Any context is accepted, whereas the real view requires a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
