// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the player factory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Creates players.
 */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * Ignores all three arguments, unlike ExoPlayer's.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
