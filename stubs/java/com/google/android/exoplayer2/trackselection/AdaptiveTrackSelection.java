// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): adaptive track selection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Adaptive track selection; the stand-in player has one track, so nothing is selected.
 */
public class AdaptiveTrackSelection {

    public static final class Factory {
        /**
         * The bandwidth meter is ignored, unlike in ExoPlayer.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
