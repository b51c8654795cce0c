// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the track selector.
package com.google.android.exoplayer2.trackselection;

/**
 * Track selector; the stand-in player has one track, so this holds nothing.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
