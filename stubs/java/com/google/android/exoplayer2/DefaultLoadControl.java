// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the buffering policy.
package com.google.android.exoplayer2;

/**
 * Buffering policy; the stand-in player has a fixed one, so this holds nothing.
 */
public class DefaultLoadControl {
}
