// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the bandwidth meter.
package com.google.android.exoplayer2.upstream;

/**
 * Bandwidth estimate; nothing is measured here.
 */
public class DefaultBandwidthMeter {
}
