// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the media source interface.
package com.google.android.exoplayer2.source;

/**
 * Media to be played.
 */
public interface MediaSource {
}
