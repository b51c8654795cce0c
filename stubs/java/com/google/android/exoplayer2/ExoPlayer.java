// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the ExoPlayer interface.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A Player that plays a MediaSource.
 */
public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);

    /** Old name of Player.EventListener. */
    @Deprecated
    interface EventListener extends Player.EventListener {
    }
}
